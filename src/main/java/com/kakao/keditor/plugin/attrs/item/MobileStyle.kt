package com.kakao.keditor.plugin.attrs.item

/** The size an image takes on mobile, with its key in the offered styles. */
enum class MobileStyle(val str: String) {
    /**
     * Renaming a str value changes the key looked up in the offered styles.
     */
    Origin("origin"), Content("content"), Full("full")
}
