/*
 * Pairs an optional clip link with optional video info; either may be null.
 */
package com.kakao.tistory.domain.entity.entry

data class KakaoTvVideoInfo(
    val clipLink: KakaoTvClipLink?,
    val kakaoTvInfo: KakaoTvInfo?
)
