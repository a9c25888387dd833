package com.kakao.keditor.plugin.pluginspec.image

import com.kakao.keditor.plugin.attrs.Style
import com.kakao.keditor.plugin.attrs.item.MobileStyle

/** An image in the content. */
class ImageItem(
    var mobileStyle: MobileStyle? = null,
    var link: String? = null,
    var style: Style? = null,
    var isGif: Boolean = false,
)
