/*
 * Robolectric tests of the Compose-based `BlogTopActivity`, run against `StubServerRule` data with
 * `ComposeFramesRule` driving frames. `launch` opens a blog by name and waits until a given text
 * appears, so each test starts on a loaded screen. Helpers read the next started intent and press
 * OK on successive dialogs, and the tests check both navigation and the resulting stub-server
 * state. The tests cover the owner's settings and notices links, opening a blog from a link,
 * closing a blog, and a contributor's blocked actions.
 */
package com.kakao.tistory.presentation.view.blog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.presentation.view.MainActivity
import com.kakao.tistory.presentation.view.entry.NoticeListActivity
import gg.BlogRoleType
import net.daum.android.tistoryapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.blogs
import server.entries
import testing.ComposeFramesRule
import testing.StubServerRule
import testing.click
import testing.texts
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class BlogTopActivityTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val frames = ComposeFramesRule()

    /**
     * `shown` is text that proves the blog has loaded. `directSetting` sets the extra that makes
     * the activity go to settings by itself.
     */
    private fun launch(name: String, shown: String, directSetting: Boolean = false) = Robolectric.buildActivity(
        BlogTopActivity::class.java, Intent(RuntimeEnvironment.getApplication(), BlogTopActivity::class.java)
            .putExtra("EXTRA_BLOG_TOP_BLOG_NAME", name).putExtra("EXTRA_GO_DIRECT_SETTING", directSetting)
    ).setup().get().apply { waitFor { shown in texts() } }

    /**
     * Removes the next started intent, checks that it targets the settings screen, and returns the
     * name of the `Blog` passed in `EXTRA_BLOG`.
     */
    private fun BlogTopActivity.startedSettingsBlog() = shadowOf(this).nextStartedActivity.let {
        assertEquals(BlogTopSettingActivity::class.java.name, it.component!!.className)
        it.getParcelableExtra<Blog>("EXTRA_BLOG")!!.name
    }

    /** Presses the OK of the dialog shown after [before]. */
    private fun pressOk(before: AlertDialog? = null): AlertDialog {
        // The identity check matters because the previous dialog stays the latest until a new one
        // is created. Passing the first dialog makes the wait last until the follow-up dialog
        // shows.
        waitFor { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it !== before }?.isShowing == true }
        return (ShadowDialog.getLatestDialog() as AlertDialog).apply {
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theBlogShowsAndSettingsOpenWithIt() {
        val activity = launch("mina-notes", "Spring walk by the river")
        assertTrue("Mina's Notes" in activity.texts())
        activity.findViewById<View>(R.id.toolbar_right).performClick()
        assertEquals("mina-notes", activity.startedSettingsBlog())
        activity.click("Notices")
        val notices = shadowOf(activity).nextStartedActivity
        assertEquals(NoticeListActivity::class.java.name, notices.component!!.className)
        // For the owner's own blog, the notices screen receives the owner role.
        assertEquals(BlogRoleType.OWNER, notices.getSerializableExtra("EXTRA_NOTICE_BLOG_ROLE_TYPE"))

        // With the direct-setting extra, settings open without any tap, and the blog title serves
        // as the load marker.
        assertEquals("mina-notes", launch("mina-notes", "Mina's Notes", directSetting = true).startedSettingsBlog())
    }

    @Test
    fun aBlogsLinkOpensItsTop() {
        val link = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setData(Uri.parse("https://blog.example/mina-notes"))
        val main = shadowOf(Robolectric.buildActivity(MainActivity::class.java, link).setup().get())
        // `MainActivity` may start other activities first, so intents are consumed until one
        // targets `BlogTopActivity`.
        val started = generateSequence { main.nextStartedActivity }.first { it.component?.className == BlogTopActivity::class.java.name }
        assertEquals("mina-notes", started.getStringExtra("EXTRA_BLOG_TOP_BLOG_NAME"))
    }

    @Test
    fun closingTheBlogClosesItOnTheServerAndOkFinishes() {
        val activity = launch("mina-notes", "Mina's Notes")
        activity.click("Close blog")
        val confirm = pressOk()
        // The first OK closes the blog on the server, but the activity stays open until the second
        // dialog is confirmed.
        waitFor { server.server.state.blogs.none { it.name == "mina-notes" } }
        assertFalse(activity.isFinishing)
        pressOk(confirm)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aContributorCantChangeAnotherAuthorsPostOrTheSettings() {
        // On this blog the user is a contributor. Making another author's post private shows a
        // no-permission toast and leaves entry 201 public on the server.
        val activity = launch("joon-kitchen", "Kimchi stew for two")
        activity.click("Private")
        assertEquals(activity.getString(R.string.label_dialog_entry_delete_no_permission), ShadowToast.getTextOfLatestToast())
        assertEquals("public", server.server.state.entries.first { it.id == 201L }.visibility)

        // The settings button shows a toast for a contributor instead of starting the settings
        // screen.
        activity.findViewById<View>(R.id.toolbar_right).performClick()
        assertEquals(activity.getString(R.string.label_dialog_blog_setting), ShadowToast.getTextOfLatestToast())
    }
}
