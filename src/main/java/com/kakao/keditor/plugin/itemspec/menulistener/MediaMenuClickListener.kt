/*
 * Receives the image menu's actions: a mobile size choice, an alignment, editing, a link and
 * removal, each through its own callback.
 */
package com.kakao.keditor.plugin.itemspec.menulistener

import com.kakao.keditor.plugin.attrs.Alignment
import com.kakao.keditor.plugin.attrs.item.MobileStyle

interface MediaMenuClickListener {
    fun onMobileStyleChangeClicked(mobileStyle: MobileStyle)

    /** Called with the image's current alignment. */
    fun onAlignmentChanged(alignment: Alignment)

    fun onEditImageClicked()

    fun onLinkClicked()

    fun onRemoveMenuClicked()
}
