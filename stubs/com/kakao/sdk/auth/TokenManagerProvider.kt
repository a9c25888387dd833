// Stand-in for the sign-in SDK (not on Maven Central): where it keeps the token of the last login.
package com.kakao.sdk.auth

import com.kakao.sdk.auth.model.OAuthToken

class TokenManagerProvider {
    val manager = TokenManager()

    companion object {
        val instance by lazy { TokenManagerProvider() }
    }
}

class TokenManager {
    /**
     * This stub keeps the token only in memory. The SDK persists it.
     */
    private var token: OAuthToken? = null

    fun getToken() = token

    fun setToken(token: OAuthToken) {
        this.token = token
    }
}
