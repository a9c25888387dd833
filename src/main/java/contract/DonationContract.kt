package contract

import androidx.compose.ui.text.input.TextFieldValue
import com.android.billingclient.api.Purchase
import dialog.DialogInfo

/** An amount to give, sold as the Play product [productId]. */
enum class DonationPlan(val amount: Int, val productId: String) {
    /**
     * productId must match a Play billing product. amount is what the form shows.
     */
    SMALL(1000, "donation_1000"), MEDIUM(3000, "donation_3000"), LARGE(5000, "donation_5000")
}

/** What the donation form shows, and what its controls do. */
data class DonationState(
    val loading: Boolean = false,
    val entryId: Long = -1L,
    val commentPlain: TextFieldValue = TextFieldValue(),
    val commentMarkdown: Boolean = false,
    val exceedLimit: Boolean = false,
    val donationPlan: DonationPlan = DonationPlan.SMALL,
    val onCommentChange: (TextFieldValue) -> Unit = {},
    val onCommentMarkdownChange: (Boolean) -> Unit = {},
    val onExceedLimitChange: (Boolean) -> Unit = {},
    val onDonationPlanSelect: (DonationPlan) -> Unit = {},
    val onShowDialog: (String, String) -> Unit = { _, _ -> },
    val onDonate: (Donate) -> Unit = {},
    val onLoadingDismiss: () -> Unit = {},
)

/**
 * Everything the donation form sends to its handler.
 */
sealed class DonationAction

data class InitDonation(val entryId: Long, val blogName: String, val password: String?) : DonationAction()
data class ChangeComment(val commentPlain: TextFieldValue) : DonationAction()
data class ChangeCommentMarkdown(val commentMarkdown: Boolean) : DonationAction()
data class ChangeExceedLimit(val exceedLimit: Boolean) : DonationAction()
data class SelectDonationPlan(val donationPlan: DonationPlan) : DonationAction()

/** Asks the server to start a donation; [nextEventIfSuccess] then takes the payment. */
class Donate(val entryId: Long, val donationValue: Int, val comment: String, val nextEventIfSuccess: () -> Unit) : DonationAction()
/**
 * Raised by the info icon with its title and message.
 */
data class ShowDialog(val title: String, val message: String) : DonationAction()
/**
 * Pairs the Play purchase with the entry it pays for.
 */
data class PurchaseSuccess(val productId: String, val entryId: Long, val blogName: String, val purchase: Purchase, val password: String?) :
    DonationAction()
object HideLoading : DonationAction()

/**
 * One-shot events for the screen, kept apart from the state.
 */
data class ShowDialogEvent(val dialog: DialogInfo)
data class ShowMessageEvent(val title: String, val content: String)

/** The purchase is paid and saved on the server. */
object DonationCompleted
