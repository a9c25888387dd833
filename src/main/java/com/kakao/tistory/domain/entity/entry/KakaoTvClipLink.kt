/*
 * Immutable holder for one clip link string; equality compares that string.
 */
package com.kakao.tistory.domain.entity.entry

data class KakaoTvClipLink(
    val clipLink: String
)
