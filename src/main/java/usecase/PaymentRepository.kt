package usecase

import com.kakao.tistory.domain.entity.BillingAccountInfo
import com.kakao.tistory.domain.entity.common.Result
import preference.PaymentAccountPreference

interface PaymentRepository {
    /**
     * Exposed so callers can read the stored payment account settings directly.
     */
    val repository: PaymentAccountPreference

    /** Starts a donation of [donationValue] with [comment] to an entry; [password] is a guest's. */
    suspend fun donateComment(blogName: String, entryId: Long, password: String, donationValue: Int, comment: String): Result<BillingAccountInfo>
}
