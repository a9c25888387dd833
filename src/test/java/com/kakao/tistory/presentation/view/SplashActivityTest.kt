/*
 * Robolectric tests of where `SplashActivity` leads: straight to `MainActivity` with a stub-server
 * session, or to `LoginActivity` without one. When signed out, a queued splash notification is
 * shown first, and confirming it continues to login.
 */
package com.kakao.tistory.presentation.view

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ServerSplashNotification
import server.splashNotifications
import testing.StubServerRule
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule
    val server = StubServerRule()

    /**
     * Waits until an activity start is queued, then removes that intent and returns its target
     * class name.
     */
    private fun SplashActivity.next() = run {
        idleUntil { shadowOf(this).peekNextStartedActivity() != null }
        shadowOf(this).nextStartedActivity.component?.className
    }

    @Test
    fun signedInOpensTheMainScreen() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, activity.next())
    }

    @Test
    fun signedOutShowsTheNoticeThenOpensLogin() {
        // Clearing the session makes the splash treat the user as signed out. The added
        // notification must appear as the dialog message before login opens.
        server.server.state.session = null
        server.server.state.splashNotifications += ServerSplashNotification("Service check on Sunday")
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Service check on Sunday", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Login opens only after the notice's OK is pressed.
        assertEquals(LoginActivity::class.java.name, activity.next())
    }
}
