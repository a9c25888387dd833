// Stand-in for the sign-in SDK (not on Maven Central): the login calls the app makes. The messenger app is
// never installed; account login signs in [UserApiClient.account] at once and keeps its token.
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.TokenManagerProvider
import com.kakao.sdk.auth.model.OAuthToken
import java.util.UUID

class UserApiClient {
    /** The account the login page signs in; a test may choose another. */
    var account = "mina@account.example"

    /** Set by a test: the next login fails with it, as a cancelled one does. */
    var nextError: Throwable? = null

    fun isKakaoTalkLoginAvailable(context: Context) = false

    fun loginWithKakaoTalk(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) =
        callback(null, IllegalStateException("The messenger app is not installed"))

    fun loginWithKakaoAccount(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) {
        val error = nextError
        nextError = null
        if (error != null) return callback(null, error)
        val token = OAuthToken(UUID.randomUUID().toString(), account)
        TokenManagerProvider.instance.manager.setToken(token)
        callback(token, null)
    }

    companion object {
        val instance by lazy { UserApiClient() }
    }
}
