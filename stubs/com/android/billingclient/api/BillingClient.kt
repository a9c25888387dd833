// Stand-in for the Play Billing client library (not served on Maven Central): only the members the
// app calls. It connects at once and nothing is ever paid.
package com.android.billingclient.api

import android.content.Context

class BillingClient private constructor() {
    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        isReady = false
    }

    class Builder internal constructor() {
        fun enablePendingPurchases() = this
        fun build() = BillingClient()
    }

    object BillingResponseCode {
        const val OK = 0
    }

    companion object {
        @JvmStatic
        fun newBuilder(@Suppress("UNUSED_PARAMETER") context: Context) = Builder()
    }
}

class BillingResult(val responseCode: Int)

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}
