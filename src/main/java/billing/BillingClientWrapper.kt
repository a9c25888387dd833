/*
 * Connects to the billing library when it is created and launches a purchase flow for one product
 * at a time; the library reports the purchase back through onPurchasesUpdated. A successful
 * purchase of the product last started is wrapped, together with its post, blog and password, into
 * a PurchaseSuccess action. Any other outcome sends a not-paid dialog action and then a
 * hide-loading action. destroy ends the connection.
 */
package billing

import androidx.activity.ComponentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import contract.DonationAction
import contract.HideLoading
import contract.PurchaseSuccess
import contract.ShowDialog
import net.daum.android.tistoryapp.R

/** Buys a donation's product; the outcome goes to [onPurchaseSuccess] as actions. */
class BillingClientWrapper(
    private val activity: ComponentActivity,
    private val onPurchaseSuccess: (DonationAction) -> Unit
) : PurchasesUpdatedListener {
    private val client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build()
    private var productId: String? = null
    /**
     * Throws until purchase() has run, because purchase() replaces it with the details of the
     * donation just started.
     */
    private var order: (Purchase) -> PurchaseSuccess = { error("no purchase started") }

    init {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) = Unit
            override fun onBillingServiceDisconnected() = Unit
        })
    }

    fun purchase(productId: String, entryId: Long, blogName: String, password: String?) {
        this.productId = productId
        order = { PurchaseSuccess(productId, entryId, blogName, it, password) }
        // If the flow fails to launch, that failure is passed to onPurchasesUpdated so the
        // not-paid path runs.
        val result = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(productId).build())
        if (result.responseCode != BillingClient.BillingResponseCode.OK) onPurchasesUpdated(result, null)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // Only a purchase whose sku matches the product last started counts; a null or empty list
        // falls to the not-paid branch.
        val purchase = purchases?.firstOrNull { it.sku == productId }
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchase != null) {
            onPurchaseSuccess(order(purchase))
        } else {
            onPurchaseSuccess(ShowDialog(activity.getString(R.string.donation_not_paid), activity.getString(R.string.donation_not_paid_message)))
            onPurchaseSuccess(HideLoading)
        }
    }

    fun destroy() = client.endConnection()
}
