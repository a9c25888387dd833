package com.kakao.tistory.presentation.view.comment.donation

import account.BillingRepository
import androidx.lifecycle.viewModelScope
import contract.ChangeComment
import contract.ChangeCommentMarkdown
import contract.ChangeExceedLimit
import contract.Donate
import contract.DonationAction
import contract.DonationState
import contract.HideLoading
import contract.InitDonation
import contract.PurchaseSuccess
import contract.SelectDonationPlan
import contract.ShowDialog
import contract.ShowDialogEvent
import contract.ShowMessageEvent
import dialog.DialogModel
import dispatcher.AppDispatcher
import kotlinx.coroutines.launch
import mvi.StateViewModel
import net.daum.android.tistoryapp.R
import usecase.PaymentRepository

class DonationViewModel(
        private val billingRepository: BillingRepository,
        private val paymentRepository: PaymentRepository,
        private val ioDispatcher: AppDispatcher,
        private val mainDispatcher: AppDispatcher,
) : StateViewModel<DonationState, DonationAction>(DonationState()) {
    var blogName: String? = null
    var password: String? = null

    /**
     * Each action produces the next state; actions that only emit an event return the current
     * state unchanged.
     */
    override suspend fun reduce(state: DonationState, action: DonationAction): DonationState {
        return when (action) {
            is InitDonation -> {
                // The payment account check is marked right after it is read, before any other
                // state is built.
                val isPaymentAccountSet = billingRepository.repository.isPaymentAccountSet()
                paymentRepository.repository.markPaymentAccountChecked()

                blogName = action.blogName

                // A fresh state replaces the current one, so any comment, plan or flags set before
                // InitDonation are dropped. Each callback dispatches back into this reducer.
                DonationState(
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
                    return state.copy(commentPlain = action.commentPlain)
                }
                emit(ShowDialogEvent(DialogModel(R.string.label_reach_limit_comment_length, null, null,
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
                // Copied into locals so the smart cast holds for the nested checks and the
                // launched coroutine.
                val password = password
                if (password != null) {
                    val blogName = blogName
                    if (blogName != null) {
                        val entryId = action.entryId
                        val donationValue = action.donationValue
                        val comment = action.comment
                        // The next event fires before the network call starts, so it does not wait
                        // for the donation result.
                        action.nextEventIfSuccess()
                        // The donation request runs in viewModelScope and is cancelled if the view
                        // model is cleared.
                        viewModelScope.launch {
                            paymentRepository.donateComment(blogName, entryId, password, donationValue, comment)
                        }
                    }
                }

                // Loading is switched on even when the password or blog name is missing and
                // nothing is sent; only HideLoading turns it off.
                state.copy(loading = true)
            }
            is ShowDialog -> {
                emit(ShowMessageEvent(title = action.title, content = action.message))

                state
            }
            is PurchaseSuccess -> {
                // The purchase is saved from the action's own fields, not from the stored blogName
                // and password.
                viewModelScope.launch {
                    billingRepository.savePurchase(
                            action.productId,
                            action.entryId,
                            action.blogName,
                            action.purchase,
                            action.password
                    )
                }

                state.copy(loading = true)
            }
            HideLoading -> {
                state.copy(loading = false)
            }
        }
    }
}
