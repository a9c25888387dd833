/*
 * Wraps one boolean verification result in an immutable data class.
 */
package com.kakao.tistory.domain.entity.entry

data class VerifyInfo(
    val result: Boolean
)
