/*
 * Pairs a required payment id with its order status string.
 */
package com.kakao.tistory.domain.entity

data class CompleteBilling(
    val dkpgPaymentId: String,
    val orderStatus: String
)
