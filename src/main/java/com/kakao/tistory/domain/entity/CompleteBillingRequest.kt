/*
 * Carries a tid, a payment id and two approval strings, all required and non-null.
 */
package com.kakao.tistory.domain.entity

data class CompleteBillingRequest(
    val tid: String,
    val dkpgPaymentId: String,
    val approvalInfo: String,
    val approvalText: String
)
