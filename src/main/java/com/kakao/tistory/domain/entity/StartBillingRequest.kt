/*
 * A request holding an entry id, an amount as a string, a comment and an optional password.
 */
package com.kakao.tistory.domain.entity

import com.google.gson.annotations.SerializedName

data class StartBillingRequest(
    val entryId: Long,
    val amount: String,
    val comment: String,
    @SerializedName(value = "GUEST_PASSWORD")
    val password: String? = null
)
