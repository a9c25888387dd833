package account

import com.android.billingclient.api.Purchase
import com.kakao.tistory.domain.entity.CompleteBilling
import com.kakao.tistory.domain.entity.common.Result
import preference.PaymentAccountPreference

interface BillingRepository {
    /**
     * The preference store for the payment account that this repository reads and writes.
     */
    val repository: PaymentAccountPreference

    /** Hands a paid [purchase] of the donation last started to the server. */
    suspend fun savePurchase(productId: String, entryId: Long, blogName: String, purchase: Purchase, password: String?): Result<CompleteBilling>
}
