/*
 * Shows the shared blog content in a ComposeView with a settings button, using the view model it
 * shares with its host activity. When the account's blog arrives with a name different from the
 * blog shown, that blog is loaded. Messages and error titles appear as toasts, and the settings
 * click opens the blog settings screen with the blog as an extra.
 */
package blog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.kakao.tistory.presentation.view.blog.BlogTopSettingActivity
import com.kakao.tistory.presentation.viewmodel.BlogViewModel
import common.TabBinding
import net.daum.android.tistoryapp.R
import util.observeEvent

/** The my-blog tab: the signed-in user's blog and its posts. */
class BlogFragment : Fragment() {
    lateinit var binding: TabBinding

    /**
     * activityViewModels gives every fragment of the same activity one shared instance.
     */
    private val viewModel by activityViewModels<BlogViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                BlogContent(viewModel) { BlogAction(stringResource(R.string.label_blog_settings)) { viewModel.onSettingClick() } }
            }
        }.also { binding = TabBinding(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeEntryEvents(viewModel)
        viewModel.accountBlog.observe(viewLifecycleOwner) { blog ->
            blog?.name?.takeIf { it != viewModel.blog.value?.name }?.let(viewModel::loadBlog)
        }
        viewModel.messageEvent.observeEvent(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.title?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        }
        viewModel.settingClickEvent.observeEvent(viewLifecycleOwner) {
            startActivity(Intent(requireContext(), BlogTopSettingActivity::class.java).putExtra("EXTRA_BLOG", it))
        }
    }
}
