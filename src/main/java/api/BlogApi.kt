package api

import com.google.gson.JsonObject
import com.kakao.tistory.domain.entity.User
import com.kakao.tistory.domain.entity.common.ItemListModel
import com.kakao.tistory.domain.entity.entry.EntryItem
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import splash.SplashNotification

/** The blog server, at the base URL that [ServerSetting] holds. */
interface BlogApi {
    @GET("account")
    suspend fun account(): User

    @GET("notifications/unread-count")
    suspend fun unreadNotificationCount(): Int

    @GET("blogs/{name}/entries")
    suspend fun entries(@Path("name") blogName: String, @Query("page") page: Int, @Query("notice") notice: Boolean): ItemListModel<EntryItem>

    @POST("entries/{id}/visibility")
    suspend fun changeVisibility(@Path("id") id: Long, @Body body: Map<String, String?>): EntryItem

    /** Items with "type" "banner" or "notification". */
    @GET("notifications")
    suspend fun notifications(@Query("page") page: Int, @Query("size") size: Int): ItemListModel<JsonObject>

    /** Answers the unread count left. */
    @POST("notifications/{id}/read")
    suspend fun readNotification(@Path("id") id: Long): Int

    /** Its body is null when there is none. */
    @GET("notifications/splash")
    suspend fun splashNotification(): Response<SplashNotification>

    @POST("auth/kakao")
    suspend fun signIn(@Body body: Map<String, String?>): User
}
