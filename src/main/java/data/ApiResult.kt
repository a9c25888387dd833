package data

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.kakao.android.base.model.ErrorModel
import com.kakao.tistory.domain.entity.common.Result
import retrofit2.HttpException

/**
 * Runs a server call: its answer, or the server's error (its status and message) as a [Result.Fail],
 * in the model [errorOf] makes of the error's body.
 */
suspend fun <T> apiResult(errorOf: (JsonObject?) -> ErrorModel = { ErrorModel() }, call: suspend () -> T): Result<T> = try {
    Result.Success(call())
} catch (e: HttpException) {
    // An empty or non-object body gives null, and then the HTTP code and message stand in.
    val body = runCatching { JsonParser.parseString(e.response()?.errorBody()?.string()).asJsonObject }.getOrNull()
    Result.Fail(errorOf(body).apply {
        // Set after errorOf, so these values override what it builds.
        status = body?.get("status")?.asString ?: e.code().toString()
        title = body?.get("message")?.asString ?: e.message()
    })
} catch (e: java.io.IOException) {
    Result.Fail(ErrorModel().apply { title = e.message })
}
