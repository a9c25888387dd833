/*
 * Shows a blog's top screen inside a toolbar activity whose right icon opens settings. On first
 * creation it reads the blog name from the intent and places BlogTopFragment in the container.
 * Each BlogViewModel signal is then turned into a screen effect: errors and messages become
 * toasts, loading toggles the progress dialog, and the close-blog flow shows a confirm dialog and
 * then a success dialog. Settings clicks go to the view model first; the activity opens
 * BlogTopSettingActivity only when the view model emits settingClickEvent.
 */
package com.kakao.tistory.presentation.view.blog

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import base.BaseToolbarActivity
import com.kakao.tistory.presentation.viewmodel.BlogViewModel
import dialog.DialogFragment
import net.daum.android.tistoryapp.R
import screen.BlogTopFragment
import tiara.TiaraListener
import tiara.TiaraPage
import tiara.TiaraSection
import toolbar.RightIcon
import util.observeEvent

@TiaraSection(section = "블로그")
@TiaraPage(page = "블로그탑")
class BlogTopActivity : BaseToolbarActivity(2) {

    override fun getLayoutId() = R.layout.activity_fragment_container

    override fun shouldShowToolbar() = true

    private val viewModel by viewModels<BlogViewModel>()

    private var blogName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLeftIconType(0)
        setRightIconType(RightIcon.SETTINGS)
        // The click does not navigate here; the view model decides and answers through
        // settingClickEvent.
        setOnRightIconClickListener { viewModel.onSettingClick() }
        getTiaraTrackerBuilder().disableClickEventTracking = true
        getTiaraTrackerBuilder().disableImpressionEventTracking = false

        viewModel.error.observe(this) {
            showToast(it?.title)
        }

        viewModel.loadingLiveData.observe(this) {
            setProgressDialogVisibility(it)
        }

        // Confirming calls closeBlog, and cancelling does nothing; the success dialog below
        // finishes the activity only when its OK button is pressed.
        viewModel.showAlertDialog.observeEvent(this) {
            DialogFragment.newInstance(
                titleText = resources.getString(R.string.label_blog_home_close_blog),
                onPositiveClick = { viewModel.closeBlog() },
                positiveText = resources.getString(R.string.label_blog_home_close_blog_btn),
                onNegativeClick = { },
                negativeText = resources.getString(R.string.label_cancel)
            ).show(supportFragmentManager, "BlogTopActivity")
        }

        viewModel.showCloseSuccessDialog.observeEvent(this) {
            DialogFragment.newInstance(
                titleText = resources.getString(R.string.label_msg_setup_blog_close_success),
                onPositiveClick = { finish() },
                positiveText = resources.getString(R.string.label_dialog_ok)
            ).show(supportFragmentManager, "BlogTopActivity")
        }

        // Settings opens for the blog the event carries, then completeClickSettings is called.
        viewModel.settingClickEvent.observeEvent(this) { blog ->
            startActivity(Intent(this, BlogTopSettingActivity::class.java).putExtra("EXTRA_BLOG", blog))
            viewModel.completeClickSettings()
        }

        viewModel.invalidateOptionsMenu.observeEvent(this) {
            invalidateOptionsMenu()
        }

        viewModel.finishActivity.observeEvent(this) {
            finish()
        }

        viewModel.messageEvent.observeEvent(this) {
            showToast(it)
        }

        // After recreation the fragment manager restores the fragment, so it is added only once;
        // blogName is assigned only here and stays null in a recreated activity.
        if (savedInstanceState == null) {
            intent?.extras?.let { bundle ->
                val directSetting = bundle.getBoolean("EXTRA_GO_DIRECT_SETTING")
                // If there is no blog name, no fragment is added and the container stays empty.
                bundle.getString("EXTRA_BLOG_TOP_BLOG_NAME")?.also {
                    blogName = it
                    supportFragmentManager.commit {
                        replace(
                                R.id.fragment_container,
                                BlogTopFragment.newInstance(blogName = it, goDirectSetting = directSetting),
                                "BlogTopActivity"
                        )
                    }
                }
            }
        }
    }

    /**
     * Left empty, so this activity reports nothing through trackTiara.
     */
    override fun trackTiara(tiaraListener: TiaraListener) {}
}
