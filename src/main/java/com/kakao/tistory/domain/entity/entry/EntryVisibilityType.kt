/*
 * Maps each entry visibility to the lowercase string that EntryItem.visibility stores.
 */
package com.kakao.tistory.domain.entity.entry

enum class EntryVisibilityType(val value: String) {
    PUBLIC("public"),
    PROTECTED("protected"),
    PRIVATE("private")
}
