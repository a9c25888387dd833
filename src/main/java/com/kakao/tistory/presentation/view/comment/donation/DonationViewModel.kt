/*
 * Holds the donation screen's state as a reducer: each dispatched action goes through reduce,
 * which returns the next DonationState. InitDonation builds the whole state, including callbacks
 * that dispatch the later actions. Donate first registers the donated comment with
 * paymentRepository and, on success, calls the action's nextEventIfSuccess. PurchaseSuccess stores
 * the purchase through billingRepository and emits DonationCompleted, which makes the activity
 * finish. Any failure hides the loading state and shows an error message, and dialogOf turns
 * dialog and message events into DialogInfo.
 */
package com.kakao.tistory.presentation.view.comment.donation

import account.BillingRepository
import androidx.lifecycle.viewModelScope
import contract.ChangeComment
import contract.ChangeCommentMarkdown
import contract.ChangeExceedLimit
import contract.Donate
import contract.DonationAction
import contract.DonationCompleted
import contract.DonationState
import contract.HideLoading
import contract.InitDonation
import contract.PurchaseSuccess
import contract.SelectDonationPlan
import contract.ShowDialog
import contract.ShowDialogEvent
import contract.ShowMessageEvent
import app.AppContextHolder
import com.kakao.tistory.domain.entity.common.Result
import dialog.DialogInfo
import dispatcher.AppDispatcher
import kotlinx.coroutines.launch
import base.StateViewModel
import net.daum.android.tistoryapp.R
import usecase.PaymentRepository

class DonationViewModel(
        private val billingRepository: BillingRepository,
        private val paymentRepository: PaymentRepository,
        private val ioDispatcher: AppDispatcher,
        private val mainDispatcher: AppDispatcher,
) : StateViewModel<DonationState, DonationAction>(DonationState()) {
    /**
     * The activity reads both fields when starting a purchase; password is set only once onDonate
     * runs.
     */
    var blogName: String? = null
    var password: String? = null

    override suspend fun reduce(state: DonationState, action: DonationAction): DonationState {
        return when (action) {
            is InitDonation -> {
                // Whether a payment account is set becomes the initial commentMarkdown value, and
                // the account is marked as checked.
                val isPaymentAccountSet = billingRepository.repository.isPaymentAccountSet()
                paymentRepository.repository.markPaymentAccountChecked()

                blogName = action.blogName

                // A fresh state, not a copy, so any earlier field values go back to their
                // defaults.
                DonationState(
                        entryId = action.entryId,
                        commentMarkdown = isPaymentAccountSet,
                        onCommentChange = { dispatch(ChangeComment(it)) },
                        onCommentMarkdownChange = { dispatch(ChangeCommentMarkdown(it)) },
                        onExceedLimitChange = { dispatch(ChangeExceedLimit(it)) },
                        onDonationPlanSelect = { dispatch(SelectDonationPlan(it)) },
                        onShowDialog = { title, message -> dispatch(ShowDialog(title, message)) },
                        onDonate = {
                            password = action.password
                            dispatch(it)
                        },
                        onLoadingDismiss = { dispatch(HideLoading) },
                )
            }
            is ChangeComment -> {
                // Comments longer than 1000 characters are rejected with a dialog
                if (action.commentPlain.text.length <= 1000) {
                    // Returns early with the new text; for example 1000 characters is accepted,
                    // while 1001 shows the dialog and leaves the state unchanged.
                    return state.copy(commentPlain = action.commentPlain)
                }
                sendEvent(ShowDialogEvent(DialogInfo(R.string.label_reach_limit_comment_length, null, null,
                        R.string.label_dialog_ok)))

                state
            }
            is ChangeCommentMarkdown -> {
                state.copy(commentMarkdown = action.commentMarkdown)
            }
            is ChangeExceedLimit -> {
                state.copy(exceedLimit = action.exceedLimit)
            }
            is SelectDonationPlan -> {
                state.copy(donationPlan = action.donationPlan)
            }
            is Donate -> {
                // Local copies allow smart casts on the var properties; if either is null, no
                // request is launched.
                val password = password
                if (password != null) {
                    val blogName = blogName
                    if (blogName != null) {
                        val entryId = action.entryId
                        val donationValue = action.donationValue
                        val comment = action.comment
                        // The donation request runs in viewModelScope and is cancelled if the view
                        // model is cleared; the next event (the payment) waits for its success.
                        viewModelScope.launch {
                            val result = paymentRepository.donateComment(blogName, entryId, password, donationValue, comment)
                            // On failure fail hides loading and shows the error; on success the
                            // action supplies the next step.
                            if (result is Result.Fail) fail(result) else action.nextEventIfSuccess()
                        }
                    }
                }

                // Loading turns on at once, because reduce returns without waiting for the
                // launched request.
                state.copy(loading = true)
            }
            is ShowDialog -> {
                sendEvent(ShowMessageEvent(title = action.title, content = action.message))

                state
            }
            is PurchaseSuccess -> {
                viewModelScope.launch {
                    val result = billingRepository.savePurchase(
                            action.productId,
                            action.entryId,
                            action.blogName,
                            action.purchase,
                            action.password
                    )
                    // DonationCompleted is what makes the activity set RESULT_OK and close.
                    if (result is Result.Fail) fail(result) else sendEvent(DonationCompleted)
                }

                state.copy(loading = true)
            }
            // HideLoading is an object, so it is matched by equality rather than by type.
            HideLoading -> {
                state.copy(loading = false)
            }
        }
    }

    /**
     * The dialog shows the default error title and the error's own title as its content, or an
     * empty string when that is null.
     */
    private fun fail(result: Result.Fail) {
        dispatch(HideLoading)
        sendEvent(ShowMessageEvent(AppContextHolder.appContext.getString(R.string.label_error_default), result.errorModel.title.orEmpty()))
    }

    /**
     * ShowMessageEvent gets 0 as its title resource and carries its text in titleText and
     * contentText; any other event, such as DonationCompleted, produces no dialog.
     */
    override fun dialogOf(event: Any) = when (event) {
        is ShowDialogEvent -> event.dialog
        is ShowMessageEvent -> DialogInfo(0, null, null, R.string.label_dialog_ok, titleText = event.title, contentText = event.content)
        else -> null
    }
}
