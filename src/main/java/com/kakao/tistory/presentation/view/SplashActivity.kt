/*
 * Shows the app name as centred text, asks the notification repository for the splash notice and
 * hands the result to the view model, then follows the view model's navigation event. With
 * content, a dialog that cannot be cancelled waits for its button before continuing; without
 * content, the screen continues at once. Continuing starts the main or login screen and closes
 * this one.
 */
package com.kakao.tistory.presentation.view

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.kakao.tistory.app.MainApplication
import com.kakao.tistory.presentation.viewmodel.SplashViewModel
import kotlinx.coroutines.launch
import net.daum.android.tistoryapp.R

/** The launcher: shows the server's start notice if there is one, then the main screen when signed in, else login. */
class SplashActivity : AppCompatActivity() {
    private val viewModel by viewModels<SplashViewModel> { (application as MainApplication).viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(R.string.app_name)
            gravity = Gravity.CENTER
        })
        viewModel.navigationEvent.observe(this) { event ->
            if (event.hasBeenHandled) return@observe
            val notification = event.getContentIfNotHandled() ?: return@observe open()
            AlertDialog.Builder(this).setMessage(notification.message).setCancelable(false)
                .setPositiveButton(R.string.label_splash_continue) { _, _ -> open() }.show()
        }
        lifecycleScope.launch { viewModel.postNotification(viewModel.notificationRepository.splashNotification()) }
    }

    private fun open() {
        lifecycleScope.launch {
            // Any load that does not throw counts as signed in, including a null
            // accountRepository, where the call is skipped; any exception counts as signed out.
            val signedIn = runCatching { viewModel.accountRepository?.loadAccount() }.isSuccess
            startActivity(Intent(this@SplashActivity, if (signedIn) MainActivity::class.java else LoginActivity::class.java))
            // Finishing removes the splash, so back from the next screen does not return here.
            finish()
        }
    }
}
