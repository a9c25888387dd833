package com.kakao.tistory.presentation.view.comment.donation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import billing.BillingClientWrapper
import com.google.android.gms.internal.measurement.h3_2
import contract.InitDonation
import screen.BaseComposeActivity
import util.LoadingIndicator
import ym.j1_2

class DonationActivity : BaseComposeActivity(1) {

    val viewModel by viewModels<DonationViewModel>()

    @Composable
    override fun Content(modifier: Modifier) {
        val content = viewModel.content.collectAsState()

        h3_2.f(content.value)

        if (content.value.loading) {
            // remember keyed on the state holder keeps one dismiss lambda across recompositions;
            // it reads content.value when called, so it uses the latest onLoadingDismiss.
            LoadingIndicator(remember(content) { { content.value.onLoadingDismiss() } })
        }

        DonationContent(viewModel.dialog)
    }

    @Composable
    fun DonationContent(dialog: j1_2) {
        LaunchedEffect(dialog) {
            dialog.collect {
                DialogFragment(
                        title = it.title,
                        content = it.content,
                        onConfirmClick = it.onConfirmClick,
                        confirmText = it.confirmText,
                        onDismissClick = it.onDismissClick,
                        dismissText = it.dismissText,
                        showDontAskAgain = it.showDontAskAgain
                ).show(supportFragmentManager, "DonationContent")
            }
        }
    }

    lateinit var billingClientWrapper: BillingClientWrapper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        billingClientWrapper = BillingClientWrapper(
                activity = this@DonationActivity,
                onPurchaseSuccess = {
                    viewModel.dispatch(it)
                }
        )

        // Both a blog name and an entry id are required; -1 marks a missing entry id, and the
        // password may be null.
        intent?.let {
            val blogName = it.getStringExtra("EXTRA_BLOG_NAME")
            val entryId = it.getLongExtra("EXTRA_ENTRY_ID", -1L)
            val password = it.getStringExtra("EXTRA_PASSWORD")
            if (blogName != null && entryId != -1L) viewModel.dispatch(InitDonation(entryId, blogName, password))
            else finish()
        }
    }

    /**
     * The billing wrapper is released before the base class tears down the activity. It is
     * lateinit, so if onCreate never assigned it this call throws.
     */
    override fun onDestroy() {
        billingClientWrapper.destroy()
        super.onDestroy()
    }
}
