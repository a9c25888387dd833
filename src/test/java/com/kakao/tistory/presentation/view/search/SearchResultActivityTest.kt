/*
 * Runs a search for "walk", passed through the query extra, and checks the two result lists: posts
 * and blogs. It uses the assertRows and openedBlog helpers from the feed tests to read rows and to
 * see which blog a click opened.
 */
package com.kakao.tistory.presentation.view.search

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import feed.assertRows
import feed.openedBlog
import net.daum.android.tistoryapp.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StubServerRule

@RunWith(RobolectricTestRunner::class)
class SearchResultActivityTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun aQueryListsPostsAndBlogsMarksTheOwnBlogAndABlogClickOpensIt() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchResultActivity::class.java)
            .putExtra(SearchResultActivity.EXTRA_SEARCH_QUERY, "walk")
        val activity = Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup().get()
        val entries = activity.findViewById<RecyclerView>(R.id.search_entries)
        val blogs = activity.findViewById<RecyclerView>(R.id.search_blogs)
        entries.assertRows("Spring walk by the river · Mina's Notes")
        // Row text joins its parts with " · ", and the user's own blog gets a trailing "My blog".
        blogs.assertRows("Sora's Walks · sora-walks", "Mina's Notes · mina-notes · My blog")

        // A blog row opens its own blog, while a post row opens the blog the post belongs to: here
        // sora-walks and mina-notes.
        blogs.getChildAt(0).performClick()
        assertEquals("sora-walks", blogs.openedBlog())
        entries.getChildAt(0).performClick()
        assertEquals("mina-notes", entries.openedBlog())
    }
}
