/*
 * Immutable video metadata record; thumbnailUrlMap maps float keys to URL strings.
 */
package com.kakao.tistory.domain.entity.entry

data class KakaoTvInfo(
    val vid: String,
    val durationSec: Long,
    val width: Int,
    val height: Int,
    val rotate: Int,
    val fileSize: Long,
    val thumbnailUrlMap: Map<Float, String>
)
