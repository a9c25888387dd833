/*
 * Defines row helpers that other tests share and tests the feed tab of MainActivity against the
 * stub server. Each test opens the feed by clicking its bottom-navigation item and reads feed_list
 * with assertRows. It reorders the list through the TextView choices in feed_sort, filters it
 * through feed_search and checks which blog a row click opens.
 */
package feed

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.tistory.presentation.view.MainActivity
import net.daum.android.tistoryapp.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StubServerRule
import testing.idleUntil
import java.time.Duration

/** The rows a list shows, once they read [expected] (else the assertion shows what they read). */
fun RecyclerView.assertRows(vararg expected: String) {
    // Reads only the children laid out at the time of the call, and each must be a TextView.
    val rows = { (0 until childCount).map { (getChildAt(it) as TextView).text.toString() } }
    // Waits until the rows match, running 20 ms of main-looper time in each round. A timeout is
    // caught, so the assertion below fails with the rows actually shown.
    runCatching { idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); rows() == expected.toList() } }
    assertEquals(expected.toList(), rows())
}

/** The blog a row click opened. */
fun View.openedBlog(): String? = shadowOf(context as android.app.Activity).nextStartedActivity
    ?.takeIf { it.component?.className == "com.kakao.tistory.presentation.view.blog.BlogTopActivity" }
    ?.getStringExtra("EXTRA_BLOG_TOP_BLOG_NAME")

@RunWith(RobolectricTestRunner::class)
class FeedFragmentTest {
    @get:Rule
    val server = StubServerRule()

    // The click switches tabs, and idle lets the switch finish before the list is looked up.
    private fun feedTab() = Robolectric.buildActivity(MainActivity::class.java).setup().get().apply {
        findViewById<View>(R.id.bottom_navigation_feed_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Returns the choice whose text equals title; it throws if there is none, and every child must
    // be a TextView.
    private fun MainActivity.sortChoice(title: String) = findViewById<android.view.ViewGroup>(R.id.feed_sort).let { box ->
        (0 until box.childCount).map { box.getChildAt(it) as TextView }.first { it.text.toString() == title }
    }

    @Test
    fun theFeedListsFollowedBlogsAndASortChoiceReordersThem() {
        val activity = feedTab()
        val list = activity.findViewById<RecyclerView>(R.id.feed_list)
        list.assertRows("Joon's Kitchen · joon-kitchen", "Ara's Garden · ara-garden", "Sora's Walks · sora-walks")

        // By default the rows read Joon, Ara, Sora; "Name" puts them in alphabetical order by
        // title.
        activity.sortChoice("Name").performClick()
        list.assertRows("Ara's Garden · ara-garden", "Joon's Kitchen · joon-kitchen", "Sora's Walks · sora-walks")

        // After sorting by name the first row is Ara's Garden, so its click opens ara-garden.
        list.getChildAt(0).performClick()
        assertEquals("ara-garden", list.openedBlog())
    }

    @Test
    fun aSearchListsMatchingBlogsInTheChosenOrder() {
        val activity = feedTab()
        val list = activity.findViewById<RecyclerView>(R.id.feed_list)
        // "walk" matches Mina's Notes as well as Sora's Walks; "Best match" then puts Sora's Walks
        // first.
        activity.findViewById<EditText>(R.id.feed_search).setText("walk")
        list.assertRows("Mina's Notes · mina-notes", "Sora's Walks · sora-walks")

        activity.sortChoice("Best match").performClick()
        list.assertRows("Sora's Walks · sora-walks", "Mina's Notes · mina-notes")

        // Clearing the search brings back the three followed blogs in the order first shown.
        activity.findViewById<EditText>(R.id.feed_search).setText("")
        list.assertRows("Joon's Kitchen · joon-kitchen", "Ara's Garden · ara-garden", "Sora's Walks · sora-walks")
    }
}
