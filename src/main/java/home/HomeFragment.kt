/*
 * Shows the home tab from the activity's HomeViewModel: a loading flag, an error line, the blog's
 * dashboard counts, and per-section statistics. refresh waits for the blog source to report once,
 * then asks the view model to reload. Statistics are rebuilt as plain text views for each section.
 * Trend sections become a row of bar views scaled to the day with the most page views.
 */
package home

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.kakao.tistory.data.model.HomeItem
import com.kakao.tistory.data.model.StatisticsItem
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.presentation.view.statistics.StatisticsBarGraphItemView
import com.kakao.tistory.presentation.viewmodel.HomeViewModel
import common.TabBinding
import net.daum.android.tistoryapp.R

/** The home tab: the blog's dashboard, and its statistics once refreshed. */
class HomeFragment : Fragment() {
    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var binding: TabBinding

    /** The activity's, so that the main screen's refresh reaches it and it outlives tab changes. */
    val viewModel by lazy { ViewModelProvider(requireActivity())[HomeViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false).also { binding = TabBinding(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null value counts as not loading.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { view.findViewById<View>(R.id.home_loading).isVisible = it == true }
        viewModel.error.observe(viewLifecycleOwner) {
            view.findViewById<TextView>(R.id.home_error).apply { text = it?.title; isVisible = it != null }
        }
        // A null dashboard leaves the previous values on screen.
        viewModel.dashboardLiveData.observe(viewLifecycleOwner) { it?.let(::showDashboard) }
        viewModel.statisticsLiveData.observe(viewLifecycleOwner, ::showStatistics)
    }

    /** The main screen's refresh; the first comes before the account's blog has loaded, so it waits for it. */
    fun refresh() = viewModel.blogLiveDataSource.let { source ->
        source.observe(viewLifecycleOwner, object : Observer<Blog?> {
            // LiveData hands an already loaded value to a new observer at once, so refresh still
            // works when the blog came first. The observer removes itself before refreshing, so
            // one refresh call triggers exactly one reload, even when the value is null.
            override fun onChanged(value: Blog?) {
                source.removeObserver(this)
                viewModel.refreshBlog()
            }
        })
    }

    /**
     * Fills each count into its own formatted label, pairing each view id with its text.
     */
    private fun showDashboard(dashboard: HomeItem.Dashboard) {
        binding.root.findViewById<TextView>(R.id.home_blog_title).text = dashboard.title
        mapOf(
            R.id.home_visitor_count to getString(R.string.label_home_visitors, dashboard.visitorCount),
            R.id.home_entry_count to getString(R.string.label_home_entries, dashboard.entryCount),
            R.id.home_comment_count to getString(R.string.label_home_comments, dashboard.commentCount),
            R.id.home_subscriber_count to getString(R.string.label_home_subscribers, dashboard.subscriberCount)
        ).forEach { (id, text) -> binding.root.findViewById<TextView>(id).text = text }
    }

    /**
     * Clears the section first, so each update replaces the earlier statistics instead of adding
     * to them.
     */
    private fun showStatistics(statistics: HomeItem.Statistics) {
        val list = binding.root.findViewById<LinearLayout>(R.id.home_statistics).apply { removeAllViews() }
        // Adds the view to the list and returns it, so the caller can style a header.
        fun text(value: CharSequence?) = TextView(requireContext()).apply { text = value }.also(list::addView)
        statistics.items.forEach { item ->
            text(getString(when (item) {
                is StatisticsItem.Trend -> R.string.label_home_trend
                is StatisticsItem.RefererLog -> R.string.label_home_referer_log
                is StatisticsItem.RefererKeyword -> R.string.label_home_referer_keyword
            })).setTypeface(null, Typeface.BOLD)
            // An item with an exception shows only its header and that text; return@forEach moves
            // on to the next item.
            item.exception?.let { text(it); return@forEach }
            when (item) {
                is StatisticsItem.Trend -> list.addView(trendRow(item))
                is StatisticsItem.RefererLog -> item.items.forEach { text(getString(R.string.label_home_count, it.name, it.count)) }
                is StatisticsItem.RefererKeyword -> item.items.forEach { text(getString(R.string.label_home_count, it.name, it.count)) }
            }
        }
    }

    /** One bar view per day, scaled to the highest page views. */
    private fun trendRow(trend: StatisticsItem.Trend) = LinearLayout(requireContext()).apply {
        // The bars sit on the statistics background colour.
        setBackgroundResource(R.color.statistics_background)
        // For page views 10, 40 and 25, maxPV is 40 and each bar is scaled against it. An empty
        // trend gives 0.
        val maxPV = trend.items.maxOfOrNull { it.pv }?.toFloat() ?: 0f
        trend.items.forEach {
            addView(StatisticsBarGraphItemView(context, null).apply {
                trendItem = it
                this.maxPV = maxPV
                // Every bar gets the same fixed width from resources.
                itemWidth = resources.getDimensionPixelSize(R.dimen.statistics_bar_graph_item_width)
            })
        }
    }
}
