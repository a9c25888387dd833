// Stand-in for the Play Billing client library (not served on Maven Central): only the members the
// app calls. It connects at once and nothing is ever paid: a purchase flow answers USER_CANCELED,
// unless a test has called payNextPurchase() (a test's own call only; the app never does).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.util.UUID

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        isReady = false
    }

    /** Reports the outcome to the listener later, as the purchase screen would. */
    fun launchBillingFlow(@Suppress("UNUSED_PARAMETER") activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        val paid = payNext.also { payNext = false }
        val purchase = JSONObject().put("orderId", "GPA.${UUID.randomUUID()}").put("productId", params.sku)
            .put("purchaseToken", UUID.randomUUID().toString()).toString()
        Handler(Looper.getMainLooper()).post {
            if (paid) listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(Purchase(purchase, "")))
            else listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        }
        return BillingResult(BillingResponseCode.OK)
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        /**
         * This stub builds without a listener or enablePendingPurchases(). Play Billing's build()
         * throws when either is missing.
         */
        fun build() = BillingClient(listener)
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
    }

    companion object {
        private var payNext = false

        @JvmStatic
        fun newBuilder(@Suppress("UNUSED_PARAMETER") context: Context) = Builder()

        /** Tests only: the next purchase flow is paid. */
        fun payNextPurchase() {
            payNext = true
        }
    }
}

class BillingResult(val responseCode: Int)

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

class BillingFlowParams private constructor(val sku: String?) {
    class Builder internal constructor() {
        private var sku: String? = null
        fun setSku(sku: String) = apply { this.sku = sku }
        fun build() = BillingFlowParams(sku)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)
    val orderId: String get() = json.getString("orderId")
    val sku: String get() = json.getString("productId")
    val purchaseToken: String get() = json.getString("purchaseToken")
}
