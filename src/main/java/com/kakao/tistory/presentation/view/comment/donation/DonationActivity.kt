/*
 * Runs the comment donation screen: a Compose form, a loading indicator and dialogs driven by
 * DonationViewModel. The intent's blog name, entry id and password start the flow through
 * InitDonation. Choosing a plan starts a store purchase through BillingClientWrapper, whose
 * success callback dispatches back into the view model. When the view model emits
 * DonationCompleted, the activity returns RESULT_OK and finishes.
 */
package com.kakao.tistory.presentation.view.comment.donation

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import billing.BillingClientWrapper
import contract.DonationCompleted
import contract.InitDonation
import dialog.DialogFragment
import dialog.DialogInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import screen.BaseComposeActivity
import util.LoadingIndicator

class DonationActivity : BaseComposeActivity(1) {

    val viewModel by viewModels<DonationViewModel>()

    @Composable
    override fun Content(modifier: Modifier) {
        val content = viewModel.content.collectAsState()

        // The purchase uses the entry id from the state and the blog name and password from the
        // view model; nothing happens before InitDonation has set the blog name.
        DonationForm(content.value) { plan ->
            val blogName = viewModel.blogName ?: return@DonationForm
            billingClientWrapper.purchase(plan.productId, content.value.entryId, blogName, viewModel.password)
        }

        if (content.value.loading) {
            // remember keeps one lambda for as long as the same State object is used, and the
            // lambda reads content.value only when it is called.
            LoadingIndicator(remember(content) { { content.value.onLoadingDismiss() } })
        }

        DonationContent(viewModel.dialog)
    }

    @Composable
    fun DonationContent(dialog: Flow<DialogInfo>) {
        LaunchedEffect(dialog) {
            dialog.collect {
                DialogFragment(
                        title = it.title,
                        content = it.content,
                        onConfirmClick = it.onConfirmClick,
                        confirmText = it.confirmText,
                        onDismissClick = it.onDismissClick,
                        dismissText = it.dismissText,
                        showDontAskAgain = it.showDontAskAgain,
                        titleText = it.titleText,
                        contentText = it.contentText
                ).show(supportFragmentManager, "DonationContent")
            }
        }
    }

    /**
     * Assigned in onCreate; the purchase lambda in Content runs only on a click, after that.
     */
    lateinit var billingClientWrapper: BillingClientWrapper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Whatever the wrapper reports on success is passed straight to dispatch.
        billingClientWrapper = BillingClientWrapper(
                activity = this@DonationActivity,
                onPurchaseSuccess = {
                    viewModel.dispatch(it)
                }
        )

        // Only DonationCompleted is handled here; the collection ends when the activity's
        // lifecycle scope is cancelled.
        lifecycleScope.launch {
            viewModel.events.collect {
                if (it == DonationCompleted) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

        intent?.let {
            val blogName = it.getStringExtra("EXTRA_BLOG_NAME")
            // -1 marks a missing entry id; without a blog name or a valid id the screen finishes
            // at once.
            val entryId = it.getLongExtra("EXTRA_ENTRY_ID", -1L)
            val password = it.getStringExtra("EXTRA_PASSWORD")
            if (blogName != null && entryId != -1L) viewModel.dispatch(InitDonation(entryId, blogName, password))
            else finish()
        }
    }

    override fun onDestroy() {
        // The billing client is released before the base class tears down the activity.
        billingClientWrapper.destroy()
        super.onDestroy()
    }
}
