/*
 * Holds a payment url and a payment id, both optional and null by default.
 */
package com.kakao.tistory.domain.entity

data class BillingAccountInfo(
    val paymentUrl: String? = null,
    val dkpgPaymentId: String? = null
)
