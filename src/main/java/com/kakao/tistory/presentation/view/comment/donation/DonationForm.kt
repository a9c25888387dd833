/*
 * Draws a DonationState as a column: a title with an info mark, one chip per DonationPlan, a
 * comment box with its character count, two checkbox toggles and a donate button. It keeps no
 * state, and every control reports through a callback in the state. Donating wraps the selected
 * plan in a Donate action. The action's success callback calls onPay with that plan, so payment
 * starts only when the handler of onDonate runs nextEventIfSuccess.
 */
package com.kakao.tistory.presentation.view.comment.donation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import contract.Donate
import contract.DonationPlan
import contract.DonationState
import net.daum.android.tistoryapp.R

/** The donation form: plan, comment and its options, and the donate button; [onPay] takes the payment. */
@Composable
fun DonationForm(state: DonationState, onPay: (DonationPlan) -> Unit) {
    // The strings are resolved here during composition, because stringResource is composable and
    // cannot run inside the click lambda below.
    val aboutTitle = stringResource(R.string.donation_about_title)
    val aboutMessage = stringResource(R.string.donation_about_message)
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            BasicText(stringResource(R.string.donation_title))
            BasicText("ⓘ", Modifier.clickable { state.onShowDialog(aboutTitle, aboutMessage) })
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips follow the enum's declaration order, 1000, 3000 and then 5000. Only the one
            // equal to state.donationPlan is highlighted.
            DonationPlan.values().forEach { plan ->
                val selected = plan == state.donationPlan
                BasicText(
                    stringResource(R.string.donation_amount, plan.amount),
                    Modifier.background(if (selected) Color(0xFF00C3A9) else Color(0xFFE0E0E0))
                        .clickable { state.onDonationPlanSelect(plan) }.padding(8.dp)
                )
            }
        }
        BasicTextField(
            state.commentPlain, state.onCommentChange,
            Modifier.fillMaxWidth().height(96.dp).border(1.dp, Color.Gray).padding(8.dp)
        )
        // Counts characters of the plain text; for example, "hello" puts 5 into the resource's
        // format.
        BasicText(stringResource(R.string.donation_comment_count, state.commentPlain.text.length))
        Toggle(stringResource(R.string.donation_markdown), state.commentMarkdown, state.onCommentMarkdownChange)
        Toggle(stringResource(R.string.donation_exceed_limit), state.exceedLimit, state.onExceedLimitChange)
        BasicText(
            stringResource(R.string.donation_donate),
            Modifier.background(Color(0xFF00C3A9)).clickable {
                // The plan is captured at tap time, so onPay gets the plan that was chosen then,
                // even if the selection changes before nextEventIfSuccess runs.
                val plan = state.donationPlan
                state.onDonate(Donate(state.entryId, plan.amount, state.commentPlain.text) { onPay(plan) })
            }.padding(12.dp)
        )
    }
}

@Composable
private fun Toggle(label: String, on: Boolean, onChange: (Boolean) -> Unit) {
    // A tap passes the opposite of the current value. The box only changes when the caller
    // composes again with the new value.
    BasicText((if (on) "☑ " else "☐ ") + label, Modifier.clickable { onChange(!on) })
}
