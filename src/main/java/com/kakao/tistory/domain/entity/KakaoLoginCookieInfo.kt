/*
 * Groups a cookie string with a remote IP and a user agent, all required.
 */
package com.kakao.tistory.domain.entity

data class KakaoLoginCookieInfo(
    val cookie: String,
    val remoteIP: String,
    val userAgent: String
)
