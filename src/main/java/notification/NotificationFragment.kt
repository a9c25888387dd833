/*
 * Builds a RecyclerView in code, wraps it in TabBinding and fills it through NotificationAdapter.
 * A row click goes to viewModel.onItemClick. The view model answers on navigationEvent, which is
 * observed here and opens the item's url with openDeepLink. Paged data is collected in the view's
 * lifecycle scope, so collection stops with the view.
 */
package notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.tistory.app.MainApplication
import com.kakao.tistory.presentation.viewmodel.NotificationViewModel
import common.TabBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.openDeepLink
import util.observeEvent

/** The notifications tab: the user's notifications and banners, page by page; a row opens its link. */
class NotificationFragment : Fragment() {
    lateinit var binding: TabBinding

    /**
     * Lazy because the activity and its application are not available when the fragment is
     * constructed.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, (requireActivity().application as MainApplication).viewModelFactory)[NotificationViewModel::class.java]
    }

    /**
     * The lambda reads viewModel only when a row is clicked, which is after the view exists.
     */
    private val adapter = NotificationAdapter { viewModel.onItemClick(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@NotificationFragment.adapter
        }.also { binding = TabBinding(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Items without a url are ignored.
        viewModel.navigationEvent.observeEvent(viewLifecycleOwner) { item ->
            item.url?.let { requireActivity().openDeepLink(it, false) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectFrom suspends for as long as one PagingData is shown. collectLatest cancels
            // it when a newer one arrives.
            viewModel.pagedItemsFlow.collectLatest { adapter.items.collectFrom(it) }
        }
    }
}
