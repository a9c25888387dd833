/*
 * Tests the blog tab of the main screen against a stub server. One test checks the post titles and
 * a visibility change that must reach the server's stored state. The other checks the password
 * copy and the settings screen it starts. Compose content is driven through the shared test
 * helpers.
 */
package blog

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.presentation.view.MainActivity
import com.kakao.tistory.presentation.view.blog.BlogTopSettingActivity
import net.daum.android.tistoryapp.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.entries
import testing.ComposeFramesRule
import testing.StubServerRule
import testing.click
import testing.node
import testing.texts
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class BlogFragmentTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val frames = ComposeFramesRule()

    /**
     * Each test starts a fresh main activity and waits until a post title appears, so the list has
     * loaded before any assertion.
     */
    private fun openBlogTab() = Robolectric.buildActivity(MainActivity::class.java).setup().get().apply {
        findViewById<View>(R.id.bottom_navigation_blog_container).performClick()
        waitFor { "Spring walk by the river" in texts() }
    }

    @Test
    fun theTabListsTheBlogsPostsAndTheOwnerChangesOnesVisibility() {
        val activity = openBlogTab()
        val titles = listOf("Drafting a reading list", "Books of the month", "Spring walk by the river")
        // Filtering to the known titles ignores other screen text while still checking their
        // order.
        assertEquals(titles, activity.texts().filter { it in titles })

        activity.click("Private", 2)
        waitFor { activity.node("Private", 2).config.getOrNull(SemanticsProperties.Selected) == true }
        // Checking the stub server's stored entry shows the request was sent, not only that the
        // node appears selected.
        assertEquals("private", server.server.state.entries.first { it.id == 101L }.visibility)
    }

    @Test
    fun thePasswordCopyFillsTheClipboardAndSettingsOpenForTheBlog() {
        val activity = openBlogTab()
        activity.click("Copy password")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("reading", clipboard.primaryClip!!.getItemAt(0).text.toString())

        activity.click("Settings")
        // The settings screen is checked through the started intent, since Robolectric records the
        // start instead of launching it.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BlogTopSettingActivity::class.java.name, started.component!!.className)
        assertEquals("mina-notes", started.getParcelableExtra<Blog>("EXTRA_BLOG")!!.name)
    }
}
