/*
 * Shows a blog's settings screen in Compose and handles the logo upload. onCreate takes the Blog
 * from the intent and dispatches it to BlogSettingViewModel, or finishes if it is missing. Content
 * renders the view model's state and shows a DialogFragment for each DialogInfo emitted on its
 * dialog flow. When the view model asks for an upload, the user picks gallery or camera, and the
 * matching launcher's result goes back to uploadToMobileOrigin with the size limit in
 * maxImageSize.
 */
package com.kakao.tistory.presentation.view.blog

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.Modifier
import blogsetting.BlogLoaded
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.presentation.viewmodel.BlogSettingViewModel
import dialog.DialogFragment
import dialog.DialogInfo
import kotlinx.coroutines.flow.Flow
import net.daum.android.tistoryapp.R
import screen.BaseComposeActivity
import tiara.TiaraPage
import tiara.TiaraSection
import util.observeEvent

@TiaraSection(section = "블로그")
@TiaraPage(page = "블로그설정")
class BlogTopSettingActivity : BaseComposeActivity(0) {

    @Composable
    override fun Content(modifier: Modifier) {
        // collectAsState recomposes the screen each time the view model publishes new content.
        BlogSettingScreen(viewModel.content.collectAsState().value)

        SettingsContent(viewModel.dialog)
    }

    @Composable
    fun SettingsContent(dialog: Flow<DialogInfo>) {
        // Keyed on the flow, so collection starts once and restarts only if a different flow
        // instance is passed; each emission shows a new dialog.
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

    private val viewModel by viewModels<BlogSettingViewModel>()

    // Upload size limit in bytes (20 MB)
    var maxImageSize = 20971520L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // also returns the blog itself, so finish runs only when the extra is missing; onCreate
        // keeps going and still registers the observers below.
        intent?.getParcelableExtra<Blog>("EXTRA_BLOG")?.also {
            viewModel.dispatch(BlogLoaded(it))
        } ?: finish()

        // recreate keeps the same intent, so the rebuilt activity dispatches BlogLoaded again and
        // reloads its settings.
        viewModel.navigateToReloadSettings.observe(this) {
            recreate()
        }

        // The event's value is given to TakePicture, whose input is the Uri the photo is written
        // to.
        viewModel.showSelectUploadType.observeEvent(this) { uploadType ->
            showSelectUploadType(
                    onGalleryClick = {
                        mediaLauncher.launch("image/*")
                    },
                    onCameraClick = {
                        cameraLauncher.launch(uploadType)
                    }
            )
        }

        viewModel.closeEvent.observeEvent(this) {
            finish()
        }
    }

    /** Asks whether the logo comes from the gallery or the camera. */
    private fun showSelectUploadType(onGalleryClick: () -> Unit, onCameraClick: () -> Unit) {
        // Index 0 is the gallery entry; any other index is treated as camera.
        AlertDialog.Builder(this)
            .setItems(arrayOf(getString(R.string.label_blog_setting_gallery), getString(R.string.label_blog_setting_camera))) { _, which ->
                if (which == 0) onGalleryClick() else onCameraClick()
            }
            .show()
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts. A
     * cancelled picker gives an empty list, and only the first picked image is uploaded.
     */
    private val mediaLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { selectionMedia ->
        if (selectionMedia.isEmpty()) return@registerForActivityResult
        viewModel.uploadToMobileOrigin(maxImageSize, selectionMedia[0])
    }

    private val cameraLauncher =
            registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
                if (success) {
                    // No Uri is passed here; the photo was written to the Uri the view model
                    // supplied with showSelectUploadType.
                    viewModel.uploadToMobileOrigin(maxImageSize)
                }
            }
}
