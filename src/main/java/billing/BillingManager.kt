/*
 * Holds a billing client that has no purchase listener; onResume connects it unless it is already
 * ready, and stop ends the connection.
 */
package billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** Keeps the billing connection open while the screen is shown. */
class BillingManager(activity: Activity) {
    private val client = BillingClient.newBuilder(activity).enablePendingPurchases().build()

    fun onResume() {
        // A ready client is left as it is; otherwise a connection starts with callbacks that do
        // nothing.
        if (client.isReady) return
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) = Unit
            override fun onBillingServiceDisconnected() = Unit
        })
    }

    fun stop() = client.endConnection()
}
