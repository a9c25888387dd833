package com.kakao.tistory.domain.entity.entry

import ad.b_2

/**
 * When renaming srcUrl, maxFileSize or maxFileCount, keep their annotation strings unchanged.
 */
data class KakaoTvRegister(
    @b_2("src_url")
    val srcUrl: String,
    val signature: String,
    val vid: String,
    @b_2("max_file_size")
    val maxFileSize: Long,
    @b_2("max_file_count")
    val maxFileCount: Int,
    val expires: Long
)
