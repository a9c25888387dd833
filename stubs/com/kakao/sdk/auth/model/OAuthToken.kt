// Stand-in for the sign-in SDK (not on Maven Central): its token. The id token names the signed-in account.
package com.kakao.sdk.auth.model

class OAuthToken(val accessToken: String, val idToken: String?)
