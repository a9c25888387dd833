/*
 * Shows two paged lists from the view model, posts and blogs, both for the query extra, or for an
 * empty query when the extra is missing. Each PagedRows turns an item into one text line and
 * passes clicks to onBlogClick. A post row opens its blog with true and a blog row with false, and
 * blogClickEvent then opens the blog.
 */
package com.kakao.tistory.presentation.view.search

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.kakao.tistory.app.MainApplication
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.domain.entity.entry.EntryItem
import com.kakao.tistory.presentation.viewmodel.SearchResultViewModel
import feed.openBlog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.daum.android.tistoryapp.R
import paging.PagedRows
import util.observeEvent
import util.sanitized

/** The posts and blogs found for the query in [EXTRA_SEARCH_QUERY]; the user's own blogs are marked. */
class SearchResultActivity : AppCompatActivity() {
    private val viewModel by viewModels<SearchResultViewModel> { (application as MainApplication).viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_result)
        val query = intent.getStringExtra(EXTRA_SEARCH_QUERY).orEmpty()
        val mine = getString(R.string.label_search_my_blog)
        // A post titled "Hello" from the blog "Diary" reads "Hello · Diary". Tapping a post that
        // has no blog does nothing.
        val entries = PagedRows<EntryItem>({ "${it.title?.sanitized()} · ${it.blog?.title?.sanitized()}" }) { entry ->
            entry.blog?.let { viewModel.onBlogClick(it, true) }
        }
        val blogs = PagedRows<Blog>({ blog ->
            listOfNotNull(blog.title?.sanitized(), blog.name, mine.takeIf { viewModel.hasBlogWithName(blog.name) }).joinToString(" · ")
        }) { viewModel.onBlogClick(it, false) }
        entries.into(findViewById(R.id.search_entries))
        blogs.into(findViewById(R.id.search_blogs))
        viewModel.blogClickEvent.observeEvent(this) { openBlog(it) }
        // collectLatest abandons showing an older result set as soon as a newer one is emitted.
        lifecycleScope.launch { viewModel.entryPagingSource.pages(query).collectLatest(entries::show) }
        lifecycleScope.launch { viewModel.blogPagingSource.pages(query).collectLatest(blogs::show) }
        lifecycleScope.launch {
            // The own-blog marks need the signed-in account.
            runCatching { viewModel.accountRepository.loadAccount() }
            // Runs whether the load succeeded or threw. Rebinding the blog rows asks
            // hasBlogWithName again for every row.
            blogs.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * The intent key under which callers pass the search text.
         */
        const val EXTRA_SEARCH_QUERY = "EXTRA_SEARCH_QUERY"
    }
}
