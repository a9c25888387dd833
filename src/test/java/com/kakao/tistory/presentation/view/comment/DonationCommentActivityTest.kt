/*
 * Tests the donation comment list, which takes a blog name, an entry ID and an optional donation
 * ID from its intent and shows each comment from the stub server as a TextView row in
 * comment_list. The shown helper waits on the main looper until rows exist and then reads their
 * text. The last test follows the donate button into DonationActivity and back.
 */
package com.kakao.tistory.presentation.view.comment

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.kakao.tistory.presentation.view.comment.donation.DonationActivity
import com.kakao.tistory.presentation.view.comment.donation.list.DonationCommentActivity
import net.daum.android.tistoryapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StubServerRule
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class DonationCommentActivityTest {
    @get:Rule
    val server = StubServerRule()

    /**
     * A null donationId leaves the extra out entirely.
     */
    private fun launch(donationId: Long? = 1L) = Robolectric.buildActivity(DonationCommentActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DonationCommentActivity::class.java)
            .putExtra("EXTRA_BLOG_NAME", "mina-notes").putExtra("EXTRA_ENTRY_ID", 101L).apply { donationId?.let { putExtra("EXTRA_DONATION_ID", it) } }
    ).setup().get()

    /**
     * Waits for at least one row, so an empty list times out instead of returning empty; every row
     * must be a TextView.
     */
    private fun DonationCommentActivity.shown(): List<String> {
        val list = findViewById<LinearLayout>(R.id.comment_list)
        idleUntil { list.childCount > 0 }
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun listsTheDonationsCommentsFromTheServer() {
        assertEquals(listOf("Joon: Loved the river walk!", "Mina: Thank you, Joon!"), launch().shown())
    }

    @Test
    fun aRefreshByCommentPermaIdLoadsThoseComments() {
        val activity = launch(donationId = null)
        // Even with no donation ID in the intent, refresh with ID 1 loads the same two comments
        // that launching with that ID shows.
        activity.getViewModel().refresh(1L, null, false)
        assertEquals(listOf("Joon: Loved the river walk!", "Mina: Thank you, Joon!"), activity.shown())
    }

    @Test
    fun aPaidDonationEndsTheScreenWith102() {
        val activity = launch()
        // The donate button starts DonationActivity for a result with request code 10006.
        activity.findViewById<android.view.View>(R.id.comment_donate).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(DonationActivity::class.java.name to 10006, started.intent.component?.className to started.requestCode)

        // Returning RESULT_OK for that request finishes this screen with result code 102.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
        assertEquals(102, shadowOf(activity).resultCode)
    }
}
