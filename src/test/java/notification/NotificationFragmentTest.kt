/*
 * Tests the notification tab, opened by launching MainActivity with EXTRA_SHOW_NOTIFICATION,
 * against the stub server. The rows helper waits until the fragment's RecyclerView holds a given
 * number of TextView rows and the bottom-navigation badge has text. The opened helper drains
 * started activities and keeps the data of ACTION_VIEW ones. The tests check the rows, the badge
 * count, the server's read flags, opened links and paging.
 */
package notification

import android.content.Intent
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.kakao.tistory.presentation.view.MainActivity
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
import server.ServerNotification
import server.notifications
import testing.StubServerRule
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class NotificationFragmentTest {
    @get:Rule
    val server = StubServerRule()

    /**
     * Lazy, so the activity is built after the server rule's before() has run.
     */
    private val activity by lazy {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("EXTRA_SHOW_NOTIFICATION", true))
            .setup().get()
    }
    private val badge get() = activity.findViewById<TextView>(R.id.bottom_navigation_notification_badge).text.toString()

    /**
     * The fragment's root view must itself be the RecyclerView.
     */
    private val list get() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView() as RecyclerView

    private fun rows(count: Int): List<TextView> {
        idleUntil { list.childCount == count && badge.isNotEmpty() }
        return list.children.map { it as TextView }.toList()
    }

    /**
     * Draining uses up the started intents, so a later call sees only newer ones.
     */
    private fun opened() = generateSequence { shadowOf(activity).nextStartedActivity }
        .filter { it.action == Intent.ACTION_VIEW }.map { it.dataString }.toList()

    @Test
    fun listsTheNotificationsAndAClickMarksOneReadAndOpensIt() {
        val rows = rows(4)
        assertEquals(listOf("Write your first weekly post", "Your post reached 100 visits", "Joon subscribed to your blog",
            "Joon commented on your post"), rows.map { it.text.toString() })
        // With four rows shown, the badge reads 2.
        assertEquals("2", badge)

        // Clicking the last row marks notification 1 read on the server, lowers the badge to 1 and
        // opens its post URL.
        rows[3].performClick()
        idleUntil { badge == "1" }
        assertTrue(server.server.state.notifications.first { it.id == 1L }.read)
        assertEquals(listOf("https://blog.example/mina-notes/101"), opened())
    }

    @Test
    fun aBannerClickOpensItsLink() {
        // The first row opens its own link and leaves the badge at 2.
        rows(4)[0].performClick()
        idleUntil { opened() == listOf("https://blog.example/guide/weekly") }
        assertEquals("2", badge)
    }

    @Test
    fun scrollingDownLoadsTheNextPage() {
        // Adds 26 read notifications; the first page shows 20 items, and scrolling to the last one
        // brings the count to 30.
        server.server.state.notifications += (10L..35L).map { ServerNotification(it, 1, "Note $it", true, null) }
        idleUntil { list.adapter!!.itemCount == 20 }
        list.scrollToPosition(19)
        idleUntil { list.adapter!!.itemCount == 30 }
    }
}
