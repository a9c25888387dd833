/*
 * Tests the notice list screen, launched with a blog name, a user ID and a blog role, against the
 * entries held by the stub server. The tests read the Compose tree with the shared nodes, texts
 * and click helpers and use idleUntil to wait for changes on the screen or on the server. They
 * cover paging by scrolling, a notice link routed through MainActivity, and the Visibility menu
 * for an owner, a reader and a contributor. Each change is checked in the server's stored entry.
 */
package com.kakao.tistory.presentation.view.entry

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import com.kakao.tistory.presentation.view.MainActivity
import gg.BlogRoleType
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
import org.robolectric.shadows.ShadowToast
import server.ServerEntry
import server.entries
import testing.ComposeFramesRule
import testing.StubServerRule
import testing.click
import testing.idleUntil
import testing.nodes
import testing.texts

@RunWith(RobolectricTestRunner::class)
class NoticeListActivityTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val frames = ComposeFramesRule()

    private fun launch(blog: String, userId: Long, role: BlogRoleType) = Robolectric.buildActivity(
        NoticeListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), NoticeListActivity::class.java)
            .putExtra("EXTRA_NOTICE_BLOG_NAME", blog).putExtra("EXTRA_BLOG_USER_ID", userId)
            .putExtra("EXTRA_NOTICE_BLOG_ROLE_TYPE", role)
    ).setup().get()

    /**
     * Throws when the server holds no entry with this ID.
     */
    private fun entry(id: Long) = server.server.state.entries.first { it.id == id }

    @Test
    fun listsTheBlogsNoticesAndLoadsMoreAtTheEnd() {
        (1..23L).forEach { server.server.state.entries += ServerEntry(1000 + it, "mina-notes", "Notice $it", 1, "public", null, true) }
        // Twenty-three extra notices, with IDs 1001 to 1023, are added before the launch.
        val activity = launch("mina-notes", 1, BlogRoleType.OWNER)
        idleUntil { "Notice 23" in activity.texts() }
        assertTrue("Notices" in activity.texts())
        // After the first load the view model holds 20 entries.
        assertEquals(20, activity.noticeViewModel.entryList.size)

        // The first node offering ScrollToIndex is taken to be the list.
        val list = activity.nodes().first { SemanticsActions.ScrollToIndex in it.config }
        // Scrolling to index 19, the last item of the first page, loads more, and the count
        // reaches 25.
        list.config[SemanticsActions.ScrollToIndex].action!!(19)
        idleUntil { activity.noticeViewModel.entryList.size == 25 }
        // Index 24 is the new last item, and the notice "Comments are open again" is expected to
        // come into view there.
        list.config[SemanticsActions.ScrollToIndex].action!!(24)
        idleUntil { "Comments are open again" in activity.texts() }

        activity.click("Comments are open again")
        // A notice click starts a view intent whose data is the server URL followed by the blog
        // name and the entry ID, here mina-notes/104.
        assertEquals("${server.server.url}mina-notes/104", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aBlogsNoticeLinkOpensItsNoticeList() {
        // Started intents are drained until one targets NoticeListActivity, and that intent builds
        // the list; if none does, first throws.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .setData(Uri.parse("https://blog.example/joon-kitchen/notice"))).setup().get()
        val started = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == NoticeListActivity::class.java.name }
        val list = Robolectric.buildActivity(NoticeListActivity::class.java, started).setup().get()
        idleUntil { "Kitchen closed for a week" in list.texts() }
        // When opened from a link, the list shows no Visibility menu.
        assertFalse("Visibility" in list.texts())
    }

    @Test
    fun anOwnersVisibilityChangeReachesTheServerAndTheRow() {
        // An owner sets entry 105 to Private; the wait needs both the stored visibility and the
        // row's label to change.
        val activity = launch("mina-notes", 1, BlogRoleType.OWNER)
        idleUntil { "The blog moves to weekly posts" in activity.texts() }
        activity.click("Visibility")
        idleUntil { "Private" in activity.texts() }
        activity.click("Private")
        idleUntil { "private" == entry(105).visibility && "Private" in activity.texts() }

        // A protected notice needs a password, which this one lacks: the server's error shows.
        activity.click("Visibility")
        idleUntil { "Protected" in activity.texts() }
        activity.click("Protected")
        idleUntil { ShadowToast.getTextOfLatestToast() == "A password is needed" }
        // The failed change leaves the stored visibility at private.
        assertEquals("private", entry(105).visibility)
    }

    @Test
    fun aUserSeesNoMenuAndAContributorMayNotChangeAnothersNotice() {
        // With the USER role no Visibility menu appears.
        val reader = launch("mina-notes", 2, BlogRoleType.USER)
        idleUntil { "The blog moves to weekly posts" in reader.texts() }
        assertFalse("Visibility" in reader.texts())

        // A contributor on joon-kitchen sees the menu, but the change is refused with a permission
        // message and entry 202 stays public.
        val contributor = launch("joon-kitchen", 1, BlogRoleType.CONTRIBUTOR)
        idleUntil { "Kitchen closed for a week" in contributor.texts() }
        contributor.click("Visibility")
        idleUntil { "Private" in contributor.texts() }
        contributor.click("Private")
        idleUntil { "You don't have permission to change this post." in contributor.texts() }
        assertEquals("public", entry(202).visibility)
    }
}
