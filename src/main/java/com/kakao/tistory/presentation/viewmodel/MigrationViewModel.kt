/*
 * Runs Kakao login for the migration screen and confirms it with the server before reporting
 * success. startKakaoLogin picks KakaoTalk login or Kakao account login, and both end in
 * onKakaoLoginResult. A returned token triggers an authentication check in a coroutine. Only a
 * successful check stores the token and posts the success event. A failed check becomes either a
 * regulation link event or goes to the shared error handling. The login step is kept twice, as the
 * step and as its code; setLoginStep updates both and navigateByLoginStep reads the step.
 */
package com.kakao.tistory.presentation.viewmodel

import analytics.Analytics
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import base.BaseViewModel
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.UserApiClient
import com.kakao.tistory.domain.entity.common.RegulationErrorModel
import com.kakao.tistory.domain.entity.common.RegulationLink
import com.kakao.tistory.domain.entity.common.Result
import event.Event
import extension.postEvent
import kotlinx.coroutines.launch
import repository.AccountRepository
import state.LoginStep
import tracking.AnalyticsEvent
import util.logException

class MigrationViewModel(
        val accountRepository: AccountRepository,
        val authRepository: AuthRepository) : BaseViewModel() {

    /**
     * Cleared at the start of each login and set only after the authentication check succeeds.
     */
    var oAuthToken: OAuthToken? = null
    /**
     * Read by navigateByLoginStep to choose talk login over account login. Nothing in this class
     * assigns it.
     */
    var isTalkInstalled = false
    var isKakaoTalkLogin = false

    // 로그인 스텝 대응
    val loginStepLiveData = MutableLiveData<LoginStep>()
    /**
     * Starts at the LOGIN code, so observers have a value before any step is set.
     */
    val loginStepState = MutableLiveData(LoginStep.LOGIN.code)

    val loginErrorLiveData = MutableLiveData<Event<Any>>()

    val talkLoginLiveData = MutableLiveData<Event<Any>>()

    val kakaoLoginLiveData = MutableLiveData<Event<Any>>()
    val talkLoginSuccessLiveData = MutableLiveData<Event<Any>>()
    val kakaoLoginSuccessLiveData = MutableLiveData<Event<Any>>()

    // 취약계정 제재
    val regulationFlow = accountRepository.accountLiveData.map { it != null }
    /**
     * Reset to null at the start of each login.
     */
    val regulationLiveData = MutableLiveData<Event<Any>?>()
    val regulationLinkLiveData = MutableLiveData<Event<RegulationLink>>()

    // 인증 불가 응답에 제재 링크가 있으면 제재 안내로, 그 외 실패는 공통 에러 처리
    private suspend fun requestWithRegulationCheck(onSuccess: () -> Unit) {
        // Loading stays on for the whole check and is cleared after any outcome, including after
        // onSuccess runs.
        loadingLiveData.postValue(true)

        when (val result = authRepository.checkAuthentication()) {
            is Result.Success -> onSuccess()
            is Result.Fail -> {
                // Example: a CAN_NOT_AUTHENTICATE failure whose error model is a
                // RegulationErrorModel with data posts that link. The same status without data, or
                // any other status, goes to handleError.
                if (result.errorModel.status == "CAN_NOT_AUTHENTICATE") {
                    val link = (result.errorModel as? RegulationErrorModel)?.data
                    if (link != null) {
                        regulationLinkLiveData.value = Event(link)
                    } else {
                        handleError(result.errorModel)
                    }
                } else {
                    handleError(result.errorModel)
                }
            }
        }

        loadingLiveData.postValue(false)
    }

    /**
     * Loading is cleared first and switched on again only for a token, so the flag stays on
     * through the check. An exception is only logged, and a null token with no exception does
     * nothing further.
     */
    private fun onKakaoLoginResult(token: OAuthToken?, exception: Throwable?) {
        loadingLiveData.postValue(false)

        when {
            token != null -> {
                loadingLiveData.postValue(true)

                viewModelScope.launch {
                    requestWithRegulationCheck {
                        // The token is stored only after the server accepts the authentication.
                        oAuthToken = token
                        postEvent(Unit, kakaoLoginSuccessLiveData)
                    }
                }
            }

            exception != null -> {
                logException(exception)
            }

            else -> {
            }
        }
    }

    fun setLoginStep(loginStep: LoginStep) {
        // Both values are posted, so reading loginStepLiveData.value right after this call may
        // still return the old step.
        loginStepLiveData.postValue(loginStep)
        loginStepState.postValue(loginStep.code)
    }

    fun navigateByLoginStep() {
        // A null step counts as LOGIN. With KakaoTalk installed, the account is logged out before
        // talk login is requested. MIGRATION returns to LOGIN without navigating, and any other
        // step does nothing.
        when (loginStepLiveData.value) {
            null, LoginStep.LOGIN -> {
                if (isTalkInstalled) {
                    accountRepository.logout()
                    postEvent(Unit, talkLoginLiveData)
                } else {
                    postEvent(Unit, kakaoLoginLiveData)
                }
            }

            LoginStep.TALK_LOGIN -> {
                postEvent(Unit, talkLoginLiveData)
            }

            LoginStep.MIGRATION -> {
                setLoginStep(LoginStep.LOGIN)
            }

            else -> {
            }
        }
    }

    fun startKakaoLogin(context: Context, isNewIn: Boolean) {
        // State from the previous attempt is cleared before tracking or login starts.
        oAuthToken = null
        regulationLiveData.postValue(null)

        val event = if (isNewIn) AnalyticsEvent.CLICK_LOGIN_KAKAO_DIRECTLY else AnalyticsEvent.CLICK_LOGIN_KAKAO
        Analytics.track(screenName, "시작안내", event)

        loadingLiveData.postValue(true)

        // A new-in login always uses Kakao account login, even when KakaoTalk login is available.
        // The return keeps the two logins from both starting.
        if (!isNewIn && UserApiClient.instance.isKakaoTalkLoginAvailable(context)) {
            UserApiClient.instance.loginWithKakaoTalk(context) { token, exception ->
                onKakaoLoginResult(token, exception)
            }
            return
        }

        UserApiClient.instance.loginWithKakaoAccount(context) { token, exception ->
            onKakaoLoginResult(token, exception)
        }
    }

}
