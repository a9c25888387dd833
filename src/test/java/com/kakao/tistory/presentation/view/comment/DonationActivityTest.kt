/*
 * Drives the donation screen under Robolectric against a stub server and reads its Compose UI
 * through the semantics tree. Each test lazily builds the activity with a blog name, an entry ID
 * and a password in the intent. It then pumps the main looper with settle until a condition holds,
 * types into the text field and clicks nodes by their visible text. Results are checked on the
 * newest alert dialog, the server's recorded donations or the activity's result code.
 */
package com.kakao.tistory.presentation.view.comment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.android.billingclient.api.BillingClient
import com.kakao.tistory.presentation.view.comment.donation.DonationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.donations
import testing.ComposeFramesRule
import testing.StubServerRule
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DonationActivityTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val frames = ComposeFramesRule()

    /**
     * Lazy, so the activity is built at its first use inside a test, after both rules' before()
     * have run: the app then points at the stub server and Compose's frame dispatcher is reset.
     */
    private val activity by lazy {
        Robolectric.buildActivity(DonationActivity::class.java, Intent(RuntimeEnvironment.getApplication(), DonationActivity::class.java)
            .putExtra("EXTRA_BLOG_NAME", "mina-notes").putExtra("EXTRA_ENTRY_ID", 101L).putExtra("EXTRA_PASSWORD", "pw")).setup().get()
    }

    /**
     * Runs 20 ms of main-looper time per round and sleeps 10 ms between rounds so that server
     * answers from other threads can arrive. It stops when done holds and throws an AssertionError
     * after about 5 seconds; with the default done it returns after one round.
     */
    private fun settle(done: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
        throw AssertionError("timed out")
    }

    private fun nodes(): List<SemanticsNode> {
        // Assumes the content view's first child is a ViewGroup whose first child is the Compose
        // root; any other layout fails the cast.
        val compose = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0)
        return (compose as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(false)
    }

    /**
     * Joins each node's text pieces with ", " and drops nodes that have no text.
     */
    private fun texts() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } }

    /**
     * The matching node must carry OnClick itself, since no parent is searched; a missing match or
     * a null action throws.
     */
    private fun click(text: String) = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } == text }
        .config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * Replaces the content of the first node that offers SetText.
     */
    private fun type(text: String) = nodes().first { SemanticsActions.SetText in it.config }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    /**
     * Null unless the latest dialog is an AlertDialog that is still showing, so a dismissed dialog
     * counts as none.
     */
    private fun dialogTitle() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        ?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    @Test
    fun aCommentKeepsAThousandCharactersAndRefusesMore() {
        settle()
        type("a".repeat(1000))
        settle()
        // At exactly 1000 characters the counter reads 1000/1000 and no dialog opens.
        assert("1000/1000" in texts())
        assertNull(dialogTitle())

        // 1001 characters bring up the limit dialog, and the counter still reads 1000/1000.
        type("a".repeat(1001))
        settle { dialogTitle() != null }
        assertEquals("A comment can be at most 1000 characters.", dialogTitle())
        assert("1000/1000" in texts())
    }

    @Test
    fun anUnpaidDonationIsRecordedAndEndsWithoutAPurchase() {
        settle()
        type("For the river walk")
        click("3000 won")
        settle()
        click("Donate")
        // Without payNextPurchase the purchase ends unpaid, so the wait ends on the "Not paid"
        // dialog.
        settle { dialogTitle() == "Not paid" }

        // The donation is stored even though unpaid: the typed comment, the amount 3000 from the
        // "3000 won" choice and the password "pw" from the intent, with paid false.
        val donation = server.server.state.donations.last()
        assertEquals(listOf("For the river walk", "3000", "pw"), listOf(donation.comment, "${donation.amount}", donation.password))
        assertFalse(donation.paid)
        // Afterwards no node is described as Loading, and the screen stays open.
        assert("Loading" !in nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aPaidPurchaseIsSavedAndClosesWithOk() {
        settle()
        type("Thanks!")
        settle()
        // Arranges for the next purchase to be paid, so it has to come before the Donate click.
        BillingClient.payNextPurchase()
        click("Donate")
        settle { activity.isFinishing }

        // A paid purchase finishes the screen with RESULT_OK and leaves the server row paid and
        // holding the typed comment.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val donation = server.server.state.donations.last()
        assert(donation.paid && donation.comment == "Thanks!")
    }
}
