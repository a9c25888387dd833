/*
 * Shows a blog's top in Compose through BlogContent, with actions to close the blog and to open
 * its notices. The view model is scoped to the activity and shared with it. The blog is loaded
 * only if the shared model holds another one. When the goDirectSetting argument is set, settings
 * open once, after blogName reports this blog.
 */
package screen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import blog.BlogAction
import blog.BlogContent
import blog.observeEntryEvents
import com.kakao.tistory.presentation.view.entry.NoticeListActivity
import com.kakao.tistory.presentation.viewmodel.BlogViewModel
import event.Event
import gg.BlogRoleType
import net.daum.android.tistoryapp.R

/** A blog's top: its summary, closing it, and its posts; with goDirectSetting, its settings open once it has loaded. */
class BlogTopFragment : Fragment() {
    /**
     * Activity-scoped, so the blog survives changes of fragment.
     */
    private val viewModel by activityViewModels<BlogViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                BlogContent(viewModel) {
                    // The close action only posts an Event to showAlertDialog; closing itself does
                    // not start here.
                    BlogAction(stringResource(R.string.label_blog_home_close_blog_btn)) { viewModel.showAlertDialog.value = Event(Unit) }
                    BlogAction(stringResource(R.string.label_blog_notice), onClick = ::openNotices)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // Throws when the fragment is created without newInstance's arguments.
        val name = args.getString(ARG_BLOG_NAME)!!
        observeEntryEvents(viewModel)
        // Returning to the same blog reuses what is loaded instead of fetching it again.
        if (viewModel.blog.value?.name != name) viewModel.loadBlog(name)
        viewModel.blogName.observe(viewLifecycleOwner) {
            if (it == name && args.getBoolean(ARG_GO_DIRECT_SETTING)) {
                // The flag is cleared in the arguments first, so a later emission or a recreated
                // view does not open settings again.
                args.putBoolean(ARG_GO_DIRECT_SETTING, false)
                viewModel.onSettingClick()
            }
        }
    }

    /** The blog's notices, as the user's role in it lets them be changed. */
    private fun openNotices() = startActivity(Intent(requireContext(), NoticeListActivity::class.java)
        .putExtra("EXTRA_NOTICE_BLOG_NAME", requireArguments().getString(ARG_BLOG_NAME))
        .putExtra("EXTRA_BLOG_USER_ID", viewModel.userState.value?.id ?: -1L)
        .putExtra("EXTRA_NOTICE_BLOG_ROLE_TYPE",
            BlogRoleType.entries.firstOrNull { it.name.equals(viewModel.blog.value?.role, true) } ?: BlogRoleType.USER))

    companion object {
        private const val ARG_BLOG_NAME = "blogName"
        private const val ARG_GO_DIRECT_SETTING = "goDirectSetting"

        // The arguments Bundle is kept across recreation, which is what lets the cleared
        // goDirectSetting flag persist.
        fun newInstance(blogName: String, goDirectSetting: Boolean) = BlogTopFragment().apply {
            arguments = bundleOf(ARG_BLOG_NAME to blogName, ARG_GO_DIRECT_SETTING to goDirectSetting)
        }
    }
}
