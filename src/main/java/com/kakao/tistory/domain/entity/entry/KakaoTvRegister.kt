/*
 * Holds registration data deserialized with Gson.
 */
package com.kakao.tistory.domain.entity.entry

import com.google.gson.annotations.SerializedName

data class KakaoTvRegister(
    @SerializedName("src_url")
    val srcUrl: String,
    val signature: String,
    val vid: String,
    @SerializedName("max_file_size")
    val maxFileSize: Long,
    @SerializedName("max_file_count")
    val maxFileCount: Int,
    val expires: Long
)
