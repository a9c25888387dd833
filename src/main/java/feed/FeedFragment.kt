/*
 * Shows a paged list of blogs that switches between the followed feed and search results,
 * according to whether the search box is empty. A state flow holds the shown tab. Each time the
 * tab changes, the collections of the previous tab are cancelled, and the new tab's sort state and
 * list flow are collected. Sort choices are redrawn as tappable labels whenever their state
 * changes. A tap on a label writes its keyword back into that state.
 */
package feed

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.kakao.tistory.app.MainApplication
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.domain.entity.SortItem
import com.kakao.tistory.presentation.view.blog.BlogTopActivity
import com.kakao.tistory.presentation.viewmodel.BlogFollowViewModel
import common.TabBinding
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.BlogFollowTab
import net.daum.android.tistoryapp.R
import paging.PagedRows

/** Followed blogs with their sort choices; a search query shows the blogs found instead, with theirs. */
class FeedFragment : Fragment() {
    lateinit var binding: TabBinding

    private val viewModel by lazy {
        ViewModelProvider(this, (requireActivity().application as MainApplication).viewModelFactory)[BlogFollowViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_feed, container, false).also { binding = TabBinding(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each row reads "title · name", for example "Notes · cook". A tap opens the blog's top
        // screen by its name.
        val rows = PagedRows<Blog>({ "${it.title} · ${it.name}" }) { requireContext().openBlog(it.name) }
        rows.into(view.findViewById(R.id.feed_list))
        val tab = MutableStateFlow(BlogFollowTab.FEED)
        view.findViewById<EditText>(R.id.feed_search).doAfterTextChanged {
            // An empty query leaves the view model's last query as it was and only switches back
            // to the feed.
            val query = it.toString().trim()
            if (query.isNotEmpty()) viewModel.updateQuery(query)
            // A state flow ignores an equal value, so typing while search results are already
            // shown does not restart the collection below.
            tab.value = if (query.isEmpty()) BlogFollowTab.FEED else BlogFollowTab.BLOG
        }
        val sorts = view.findViewById<LinearLayout>(R.id.feed_sort)
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the block for the previous tab when a new tab arrives.
            tab.collectLatest { shown ->
                val (sort, list) = when (shown) {
                    BlogFollowTab.FEED -> viewModel.feedSortState to viewModel.feedFlow
                    BlogFollowTab.BLOG -> viewModel.blogSortState to viewModel.blogFlow
                }
                // Both collections live in this scope, so a tab change cancels the sort collector
                // as well as the list collector.
                coroutineScope {
                    // Every emitted sort value rebuilds the labels, so the bold one follows the
                    // choice.
                    launch { sort.collect { showSorts(sorts, shown, sort) } }
                    // A new paging value cancels the showing of the previous one.
                    list.collectLatest(rows::show)
                }
            }
        }
    }

    /**
     * Rebuilds every label from scratch. The one whose keyword equals the current sort is bold and
     * fully opaque; the others are normal weight at half alpha.
     */
    private fun showSorts(box: LinearLayout, tab: BlogFollowTab, sort: MutableStateFlow<String>) {
        box.removeAllViews()
        BlogFollowViewModel.createSortItems(tab).filterIsInstance<SortItem.BlogFollowSortItem>().forEach { item ->
            box.addView(TextView(box.context).apply {
                text = item.title
                // The padding values are raw pixels, not dp.
                setPadding(32, 16, 32, 16)
                val selected = item.keyword == sort.value
                setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
                alpha = if (selected) 1f else 0.5f
                // Setting the state re-emits it to the collector, which calls this method again.
                // Tapping the label that is already selected changes nothing, since the state flow
                // ignores equal values.
                setOnClickListener { sort.value = item.keyword }
            })
        }
    }
}

/** Opens blog [name]'s top screen. */
fun Context.openBlog(name: String?) = startActivity(
    Intent(this, BlogTopActivity::class.java).putExtra("EXTRA_BLOG_TOP_BLOG_NAME", name)
)
