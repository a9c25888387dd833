/*
 * Robolectric tests of `MainActivity`'s bottom navigation, launch extras and deep links,
 * double-back exit, and entry-cache clearing, with `StubServerRule` supplying server data.
 * `launch` builds the activity from an intent that each test can add extras or data to before
 * `setup()`. The active fragment is read from the fragment container, and tab selection from the
 * container views' selected state. Server-driven values such as the badge are awaited with
 * `idleUntil`.
 */
package com.kakao.tistory.presentation.view

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.kakao.tistory.app.MainApplication
import feed.FeedFragment
import home.HomeFragment
import net.daum.android.tistoryapp.R
import notification.NotificationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import testing.StubServerRule
import testing.idleUntil
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val server = StubServerRule()

    /**
     * The lambda edits the intent before `setup()`, so extras and data are present when the
     * activity is created.
     */
    private fun launch(intent: Intent.() -> Unit = {}) = Robolectric.buildActivity(
        MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).apply(intent)
    ).setup().get()

    private fun MainActivity.shownFragment() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Sends back through the `OnBackPressedDispatcher`, so registered callbacks run as they would
     * for a system back press.
     */
    private fun MainActivity.back() = onBackPressedDispatcher.onBackPressed()

    @Test
    fun tabsSwitchFragmentsAndTheBadgeShowsTheUnreadCount() {
        val activity = launch()
        val home = activity.findViewById<View>(R.id.bottom_navigation_home_container)
        val feed = activity.findViewById<View>(R.id.bottom_navigation_feed_container)
        assertTrue(activity.shownFragment() is HomeFragment)
        assertTrue(home.isSelected)

        feed.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.shownFragment() is FeedFragment)
        assertTrue(feed.isSelected && !home.isSelected)
        // A second tap on the already selected feed tab is expected to leave the root with zero
        // bottom padding.
        feed.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, activity.binding.root.paddingBottom)

        activity.findViewById<View>(R.id.bottom_navigation_blog_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_navigation_blog_selected).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.bottom_navigation_blog_unselected).visibility)

        val badge = activity.findViewById<TextView>(R.id.bottom_navigation_notification_badge)
        // The unread count is loaded asynchronously, so the test waits for the badge to appear
        // before reading "2".
        idleUntil { badge.visibility == View.VISIBLE }
        assertEquals("2", badge.text.toString())
        assertEquals("mina-notes", activity.findViewById<TextView>(R.id.bottom_navigation_blog_label).text.toString())
    }

    @Test
    fun theNotificationExtraOpensThatTab() {
        val activity = launch { putExtra("EXTRA_SHOW_NOTIFICATION", true) }
        assertTrue(activity.shownFragment() is NotificationFragment)
        assertTrue(activity.findViewById<View>(R.id.bottom_navigation_notification_container).isSelected)
    }

    @Test
    fun afterARotationATappedTabIsSelected() {
        // `recreate()` replaces the activity instance, so views are looked up through
        // `controller.get()` afterwards rather than from the instance before the rotation.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().recreate()
        val feed = controller.get().findViewById<View>(R.id.bottom_navigation_feed_container)
        feed.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(feed.isSelected && !controller.get().findViewById<View>(R.id.bottom_navigation_home_container).isSelected)
    }

    @Test
    fun backTwiceWithinTwoSecondsFinishes() {
        val activity = launch()
        activity.back()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // After 3 s the two-second window from the first press has passed, so this press counts as
        // a new first press.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        activity.back()
        assertFalse(activity.isFinishing)

        // This press comes 1 s after the previous one, inside the window, so the activity
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        activity.back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLinkOpensInTheBrowserAndTheGuideJoinsTheChannel() {
        val activity = launch {
            data = Uri.parse("https://blog.example/mina-notes/12")
            putExtra("EXTRA_SHOW_TALK_CHANNEL_GUIDE", true)
        }
        // `nextStartedActivity` removes each intent it returns. Every call of `started` therefore
        // drains the queue and sees only intents started since the last call.
        val started = { generateSequence { shadowOf(activity).nextStartedActivity }.map { it.action to it.dataString }.toList() }
        assertTrue((Intent.ACTION_VIEW to "https://blog.example/mina-notes/12") in started())

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Intent.ACTION_VIEW to activity.getString(R.string.url_talk_channel)), started())

        // Showing the guide is also expected to request the notification permission.
        val asked = shadowOf(activity).lastRequestedPermission.requestedPermissions
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in asked)
    }

    @Test
    fun startingAnActivityClearsTheEntryCaches() {
        val activity = launch()
        val entries = (activity.application as MainApplication).repositories.entryRepository
        val caches = listOf(entries.listCache, entries.detailCache, entries.commentCache, entries.likeCache)
        // Each cache is filled and a paging source is set, so the following asserts can only pass
        // if `startActivity` clears them.
        caches.forEach { it.value!!.put(1L, "cached") }
        entries.pagingSource.value = object : PagingSource<Int, String>() {
            override fun getRefreshKey(state: PagingState<Int, String>) = null
            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, String> = LoadResult.Page(emptyList(), null, null)
        }

        activity.startActivity(Intent(Intent.ACTION_VIEW))

        assertTrue(caches.all { it.value!!.size() == 0 })
        assertNull(entries.pagingSource.value)
    }
}
