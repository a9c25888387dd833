package data

import account.BillingRepository
import api.BlogApi
import com.android.billingclient.api.Purchase
import com.kakao.tistory.domain.entity.CompleteBillingRequest
import com.kakao.tistory.domain.entity.StartBillingRequest
import preference.PaymentAccountPreference
import usecase.PaymentRepository

/** Donations on the server: started with a comment, then completed with the paid purchase. */
class PaymentRepositoryImpl(api: Lazy<BlogApi>, override val repository: PaymentAccountPreference) : BillingRepository, PaymentRepository {
    private val api by api

    /** The server's id of the donation last started, which its purchase completes. */
    private var paymentId: String? = null

    override suspend fun donateComment(blogName: String, entryId: Long, password: String, donationValue: Int, comment: String) = apiResult {
        api.startDonation(blogName, entryId, StartBillingRequest(entryId, donationValue.toString(), comment, password))
            .also { paymentId = it.dkpgPaymentId }
    }

    override suspend fun savePurchase(productId: String, entryId: Long, blogName: String, purchase: Purchase, password: String?) = apiResult {
        // With no started donation, an empty id is sent.
        api.completeDonation(blogName, entryId, CompleteBillingRequest(purchase.orderId, paymentId.orEmpty(), purchase.originalJson, purchase.signature))
    }
}
