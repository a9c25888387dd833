package data

import api.BlogApi
import auth.AuthRepository
import com.google.gson.Gson
import com.kakao.android.base.model.ErrorModel
import com.kakao.sdk.auth.TokenManagerProvider
import com.kakao.tistory.domain.entity.common.RegulationErrorModel
import com.kakao.tistory.domain.entity.common.RegulationLink

/** Signs in with the token of the sign-in SDK's last login; a refusal's "data" is the sanction's guide link. */
class AuthRepositoryImpl(api: Lazy<BlogApi>) : AuthRepository {
    private val api by api

    override suspend fun checkAuthentication() = apiResult({ body ->
        body?.get("data")?.takeIf { it.isJsonObject }?.let { RegulationErrorModel(Gson().fromJson(it, RegulationLink::class.java)) }
            ?: ErrorModel()
    }) {
        val token = TokenManagerProvider.instance.manager.getToken()
        // With no stored token, both values are sent as null.
        api.signIn(mapOf("accessToken" to token?.accessToken, "idToken" to token?.idToken))
    }
}
