/*
 * Receives the horizontal rule menu's clicks: a style choice and removal.
 */
package com.kakao.keditor.plugin.itemspec.horizontalrule

interface HorizontalRuleMenuClickListener {
    fun setStyle(item: HorizontalRuleItem?, style: String)

    fun removeItem()
}
