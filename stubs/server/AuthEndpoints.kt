// Stand-in for the blog server (see StubServer): sign-in with the sign-in SDK's token, whose id token
// names the account. A sanctioned account is refused with the link to its guidance.
package server

import com.google.gson.JsonParser

class ServerSignInAccount(val account: String, val userId: Long?, val regulationUrl: String?)

val ServerState.signInAccounts get() = table<ServerSignInAccount>("signInAccounts")

fun Routes.auth() {
    post("auth/kakao") {
        val idToken = JsonParser.parseString(body).asJsonObject.get("idToken")?.takeUnless { it.isJsonNull }?.asString
        val account = state.signInAccounts.firstOrNull { it.account == idToken } ?: throw HttpError(401, "Unknown account")
        account.regulationUrl?.let { url ->
            val message = "This account is restricted"
            throw HttpError(403, message, mapOf("status" to "CAN_NOT_AUTHENTICATE", "message" to message, "data" to mapOf("url" to url)))
        }
        state.session = account.userId
        mapOf("id" to user.id, "nickname" to user.nickname)
    }
}
