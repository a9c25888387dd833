/*
 * Robolectric tests of `LoginActivity` against the stub server from `StubServerRule` and the
 * `UserApiClient` singleton, whose `account` and `nextError` the tests change. `login()` clears
 * the server session after the activity starts and then taps the login button, so a non-null
 * session afterwards proves that sign-in reached the server. The outcomes arrive asynchronously,
 * so tests wait with `idleUntil` or a looper idle before checking navigation, the message view,
 * logs and the session.
 */
package com.kakao.tistory.presentation.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.kakao.sdk.user.UserApiClient
import net.daum.android.tistoryapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.StubServerRule
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val server = StubServerRule()

    private val sdk = UserApiClient.instance
    /**
     * Captured when the test instance is created, before any test changes it, so `restoreAccount`
     * can reset the shared singleton.
     */
    private val defaultAccount = sdk.account

    @After
    fun restoreAccount() {
        sdk.account = defaultAccount
    }

    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply {
        // The session is cleared after `setup()`, so a session created while the activity starts
        // does not count as a login.
        server.server.state.session = null
        findViewById<View>(R.id.login_button).performClick()
    }

    private val LoginActivity.message get() = findViewById<TextView>(R.id.login_message)

    @Test
    fun signsInAndOpensTheMainScreen() {
        val activity = login()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // A successful sign-in is expected to leave session 1 on the stub server.
        assertEquals(1L, server.server.state.session)
    }

    @Test
    fun aSanctionedAccountShowsItsLinkAndAnUnknownOneTheError() {
        // This account gets a restriction guide link shown as the message; clicking the message
        // opens that link. No session is created.
        sdk.account = "rui@account.example"
        val activity = login()
        val guide = "https://account.example/restriction/guide"
        idleUntil { activity.message.text.toString() == guide }
        activity.message.performClick()
        assertEquals(guide, shadowOf(activity).nextStartedActivity.dataString)
        assertNull(server.server.state.session)

        sdk.account = "nobody@account.example"
        // The same activity is reused: a second tap with an account the server does not know
        // replaces the message with the error text.
        activity.findViewById<View>(R.id.login_button).performClick()
        idleUntil { activity.message.text.toString() == "Unknown account" }
    }

    @Test
    fun aFailedLoginIsOnlyLogged() {
        // Making the SDK fail means the failure is only written to the "logException" tag. The
        // message stays empty, nothing is started and no session exists.
        sdk.nextError = IllegalStateException("cancelled")
        val activity = login()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogsForTag("logException").any { it.msg == "cancelled" })
        assertEquals("", activity.message.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(server.server.state.session)
    }
}
