package com.kakao.tistory.presentation.view.blog

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import blogsetting.InitBlogSetting
import com.google.android.gms.internal.measurement.h3_2
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.presentation.viewmodel.BlogSettingViewModel
import delegate.ActivityViewModelLazy
import screen.BaseComposeActivity
import tiara.TiaraPage
import tiara.TiaraSection
import util.observeEvent
import ym.j1_2

@TiaraSection(section = "블로그")
@TiaraPage(page = "블로그설정")
class BlogTopSettingActivity : BaseComposeActivity(0) {

    @Composable
    override fun Content(modifier: Modifier) {
        h3_2.c(viewModel.content.collectAsState().value)

        SettingsContent(viewModel.dialog)
    }

    @Composable
    fun SettingsContent(dialog: j1_2) {
        // Keyed on the dialog flow, so collection restarts only when a different flow instance is
        // passed in.
        LaunchedEffect(dialog) {
            dialog.collect {
                DialogFragment(
                        title = it.title,
                        content = it.content,
                        onDismissRequest = { viewModel.dismissDialog() },
                        onConfirmClick = it.onConfirmClick,
                        confirmText = it.confirmText,
                        onDismissClick = it.onDismissClick,
                        dismissText = it.dismissText,
                        showDontAskAgain = it.showDontAskAgain
                ).show(supportFragmentManager, "BlogTopSettingActivity")
            }
        }
    }

    private val viewModel by ActivityViewModelLazy(this, viewModels<BlogSettingViewModel>())

    // Upload size limit in bytes (20 MB)
    var maxImageSize = 20971520L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen needs a Blog to initialise its settings; without the EXTRA_BLOG extra the
        // activity finishes at once.
        intent?.getParcelableExtra<Blog>("EXTRA_BLOG")?.also {
            viewModel.dispatch(InitBlogSetting(it))
        } ?: finish()

        // A reload request recreates the whole activity rather than updating views in place.
        viewModel.navigateToReloadSettings.observe(this) {
            recreate()
        }

        viewModel.showSelectUploadType.observeEvent(this) { uploadType ->
            showSelectUploadType(
                    onGalleryClick = {
                        mediaLauncher.launch(uploadType)
                    },
                    onCameraClick = {
                        cameraLauncher.launch(uploadType)
                    }
            )
        }
    }

    fun getViewModel() = viewModel

    /**
     * An empty selection means the user cancelled; only the first picked item is uploaded.
     */
    private val mediaLauncher = registerForActivityResult(d.d_2()) { selectionMedia ->
        if (selectionMedia.isEmpty()) return@registerForActivityResult
        viewModel.uploadToMobileOrigin(maxImageSize, selectionMedia[0])
    }

    /**
     * The camera contract reports only success, so the upload call passes no media and the view
     * model must already know the capture target.
     */
    private val cameraLauncher =
            registerForActivityResult(d.b_2()) { success ->
                if (success) {
                    viewModel.uploadToMobileOrigin(maxImageSize)
                }
            }
}
