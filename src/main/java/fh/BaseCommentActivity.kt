/*
 * Gives comment screens a common base. It reads the blog name and entry id from the intent into
 * the view model, shows the view model's errors, and collects a state model. A DonationState
 * brings a new paging flow whose pages are redrawn as a text list. A LoadingState toggles the
 * spinner. Subclasses supply the view model, tracker and state model, and the first refresh runs
 * once all observers are in place.
 */
package fh

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import bh.StateModel
import ch.DonationState
import ch.LoadingState
import com.kakao.tistory.app.MainApplication
import com.kakao.tistory.domain.entity.Comment
import com.kakao.tistory.presentation.view.comment.donation.DonationActivity
import com.kakao.tistory.presentation.view.comment.entry.PostCommentViewModel
import ik.OnClickCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.daum.android.tistoryapp.R

/** A list of an entry's comments (extras EXTRA_BLOG_NAME, EXTRA_ENTRY_ID), shown from the states its view model pushes. */
abstract class BaseCommentActivity(@Suppress("UNUSED_PARAMETER") type: Int) : AppCompatActivity() {
    /**
     * View models created for this activity come from the application's shared factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (application as MainApplication).viewModelFactory

    abstract fun getViewModel(): PostCommentViewModel

    abstract fun getTracker(): OnClickCallback

    abstract fun getStateModel(): StateModel

    /**
     * Each paging event redraws the whole list from the presenter's current snapshot.
     */
    private val comments = object : PagingDataPresenter<Comment>() {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<Comment>) = show(snapshot().items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment)
        val viewModel = getViewModel()
        viewModel.blogName = intent.getStringExtra("EXTRA_BLOG_NAME")
        // A missing extra reads as -1 and is stored as null.
        viewModel.entryId = intent.getLongExtra("EXTRA_ENTRY_ID", -1L).takeIf { it != -1L }
        viewModel.error.observe(this) { findViewById<TextView>(R.id.comment_status).text = it?.title }
        // Opens the donation screen for the same blog and entry, with request code 10006.
        findViewById<View>(R.id.comment_donate).setOnClickListener {
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(this, DonationActivity::class.java)
                .putExtra("EXTRA_BLOG_NAME", viewModel.blogName).putExtra("EXTRA_ENTRY_ID", viewModel.entryId), 10006)
        }
        lifecycleScope.launch {
            var shown: Job? = null
            getStateModel().state.collect { state ->
                when (state) {
                    is DonationState -> {
                        // Only the latest donation flow feeds the presenter; the earlier
                        // collection is cancelled first.
                        shown?.cancel()
                        // collectLatest drops the presenting of older paging data as soon as newer
                        // data arrives.
                        shown = launch { state.flow.collectLatest(comments::collectFrom) }
                    }
                    is LoadingState -> findViewById<View>(R.id.comment_loading).isVisible = state.isLoading
                }
            }
        }
        // Called after the collectors and observers above are set up, so the states it leads to
        // are seen.
        viewModel.refresh(null, null, false)
    }

    /**
     * Null items are skipped. The empty message is decided from the list before that filtering, so
     * a list of only nulls shows neither rows nor the message.
     */
    private fun show(items: List<Comment?>) {
        val list = findViewById<LinearLayout>(R.id.comment_list)
        list.removeAllViews()
        items.filterNotNull().forEach { list.addView(TextView(this).apply { text = "${it.author}: ${it.content}" }) }
        findViewById<TextView>(R.id.comment_status).text = if (items.isEmpty()) getString(R.string.comment_empty) else null
    }
}
