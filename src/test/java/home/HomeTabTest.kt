/*
 * Tests the home tab of MainActivity against the stub server: the dashboard counts, the error
 * shown without a session, the statistics that a Home tap loads and the drawing of one bar. The
 * statistics section holds TextView headings and rows plus one ViewGroup of
 * StatisticsBarGraphItemView bars. The bars helper finds that group as the section's first child
 * that is not a TextView.
 */
package home

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.kakao.tistory.presentation.view.MainActivity
import com.kakao.tistory.presentation.view.statistics.StatisticsBarGraphItemView
import net.daum.android.tistoryapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import server.statistics
import testing.StubServerRule
import testing.idleUntil
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    @get:Rule
    val server = StubServerRule()

    /**
     * The lambda edits the intent, for example to add extras, before the activity is built.
     */
    private fun launch(intent: Intent.() -> Unit = {}) = Robolectric.buildActivity(
        MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).apply(intent)
    ).setup().get()

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MainActivity.statistics() = findViewById<ViewGroup>(R.id.home_statistics)

    /**
     * Throws while the section has no child other than a TextView, so callers wait for children
     * first.
     */
    private fun MainActivity.bars() = (statistics().children.first { it !is TextView } as ViewGroup)
        .children.map { it as StatisticsBarGraphItemView }.toList()

    @Test
    fun theDashboardShowsTheServersCounts() {
        val activity = launch()
        idleUntil { activity.text(R.id.home_blog_title).isNotEmpty() }
        assertEquals("Mina's Notes", activity.text(R.id.home_blog_title))
        // Visitors: the trend days' unique visitors; posts: the blog's non-notice entries.
        assertEquals(listOf("Visitors 254", "Posts 3", "Comments 14", "Subscribers 9"),
            listOf(R.id.home_visitor_count, R.id.home_entry_count, R.id.home_comment_count, R.id.home_subscriber_count)
                .map { activity.text(it) })
    }

    @Test
    fun aFailedDashboardShowsTheServersError() {
        // With no session on the server, the dashboard request fails and home_error shows the
        // server's message.
        server.server.state.session = null
        val activity = launch()
        idleUntil { activity.findViewById<View>(R.id.home_error).visibility == View.VISIBLE }
        assertEquals("Not signed in", activity.text(R.id.home_error))
    }

    @Test
    fun aRefreshShowsTheStatisticsAndKeepsAFailedOneWithItsError() {
        val activity = launch()
        idleUntil { activity.statistics().childCount > 0 }
        // Seven days of page views, and every bar scales against 120, the highest of them.
        assertEquals(listOf(40, 65, 120, 80, 30, 95, 60), activity.bars().map { it.trendItem!!.pv })
        assertTrue(activity.bars().all { it.maxPV == 120f })

        // Null keywords make that section show a placeholder while the day and referer sections
        // still show; the Home tap reloads the statistics.
        server.server.state.statistics("mina-notes").refererKeywords = null
        activity.findViewById<View>(R.id.bottom_navigation_home_container).performClick()
        idleUntil { activity.statistics().children.any { (it as? TextView)?.text == "Search keywords are not collected yet" } }
        val texts = activity.statistics().children.mapNotNull { (it as? TextView)?.text?.toString() }.toList()
        assertEquals(listOf("Visits by day", "Referers", "search.example 120", "news.example/reading 45",
            "friends.example 12", "Search keywords", "Search keywords are not collected yet"), texts)
        assertEquals(7, activity.bars().size)
    }

    @Test
    fun oneTapOnHomeFromAnotherTabShowsTheStatistics() {
        // Starting on the notification tab, a single Home tap is enough to load the statistics.
        val activity = launch { putExtra("EXTRA_SHOW_NOTIFICATION", true) }
        activity.findViewById<View>(R.id.bottom_navigation_home_container).performClick()
        idleUntil { activity.statistics().childCount > 0 }
        val texts = activity.statistics().children.mapNotNull { (it as? TextView)?.text?.toString() }.toList()
        assertTrue(texts.containsAll(listOf("Visits by day", "Referers", "Search keywords")))
        assertEquals(7, activity.bars().size)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBarViewDrawsPvAndUvBarsScaledToTheHighestPv() {
        val activity = launch()
        idleUntil { activity.statistics().childCount > 0 }
        val bar = activity.bars().first()
        // NATIVE graphics mode lets the first bar draw real pixels into this bitmap, where its
        // columns can be measured.
        val bitmap = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888).also { bar.draw(Canvas(it)) }
        val dp = activity.resources.displayMetrics.density
        // Counts the pixels of one colour in the column at x dp, converted to pixels, which gives
        // a drawn bar's height.
        fun barHeight(color: Int, x: Float) = (0 until bitmap.height).count { bitmap.getPixel((x * dp).toInt(), it) == color }
        // First day: pv 40, uv 22 against the highest pv 120.
        assertTrue(abs(barHeight(activity.getColor(R.color.color_a7abb0), 2f) - bar.height * 40 / 120) <= 2)
        // With integer maths, a 200 px view would need a uv bar of 200*22/120 = 36 px; the check
        // allows 2 px either way.
        assertTrue(abs(barHeight(activity.getColor(R.color.color_00c3a9), 6f) - bar.height * 22 / 120) <= 2)
    }
}
