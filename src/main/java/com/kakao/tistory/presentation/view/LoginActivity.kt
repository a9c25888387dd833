/*
 * Wires the sign-in screen to MigrationViewModel; the activity only forwards clicks and reacts to
 * the view model's LiveData. The view model comes from MainApplication's shared factory and
 * survives configuration changes. onCreate re-registers every observer each time, and
 * loginStepLiveData and error replay their current values to the new observers.
 */
package com.kakao.tistory.presentation.view

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.kakao.sdk.user.UserApiClient
import com.kakao.tistory.app.MainApplication
import com.kakao.tistory.presentation.viewmodel.MigrationViewModel
import navigation.openDeepLink
import net.daum.android.tistoryapp.R
import state.LoginStep
import util.observeEvent

/** Sign-in: the button goes through the login steps; success opens the main screen, a sanction shows its link. */
class LoginActivity : AppCompatActivity() {
    private val viewModel by viewModels<MigrationViewModel> { (application as MainApplication).viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val button = findViewById<Button>(R.id.login_button)
        val message = findViewById<TextView>(R.id.login_message)
        // Set before the click listener exists, so it is in place before any click reaches
        // navigateByLoginStep.
        viewModel.isTalkInstalled = UserApiClient.instance.isKakaoTalkLoginAvailable(this)
        button.setOnClickListener { viewModel.navigateByLoginStep() }
        viewModel.loginStepLiveData.observe(this) {
            // Any step other than TALK_LOGIN, null included, shows the account label.
            button.setText(if (it == LoginStep.TALK_LOGIN) R.string.label_login_talk else R.string.label_login_account)
        }
        // The two login events differ only in the Boolean passed to startKakaoLogin: true here,
        // false for talk login.
        viewModel.kakaoLoginLiveData.observeEvent(this) { viewModel.startKakaoLogin(this, true) }
        viewModel.talkLoginLiveData.observeEvent(this) { viewModel.startKakaoLogin(this, false) }
        viewModel.kakaoLoginSuccessLiveData.observeEvent(this) {
            startActivity(Intent(this, MainActivity::class.java))
            // finish removes the login screen, so Back from the main screen does not return here.
            finish()
        }
        viewModel.regulationLinkLiveData.observeEvent(this) { link ->
            message.text = link.url
            message.setOnClickListener { openDeepLink(link.url, false) }
        }
        // A null error gives a null title, and setText(null) clears the message.
        viewModel.error.observe(this) { message.text = it?.title }
    }
}
