package api

import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.domain.entity.User
import com.kakao.tistory.domain.entity.common.ItemListModel
import com.kakao.tistory.domain.entity.entry.EntryItem
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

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

    @GET("blogs/{name}")
    suspend fun blog(@Path("name") name: String): Blog

    @POST("blogs/{name}/close")
    suspend fun closeBlog(@Path("name") name: String)

    @GET("nicknames/check")
    suspend fun checkNickname(@Query("nickname") nickname: String)

    @POST("blogs/{name}")
    suspend fun updateBlog(@Path("name") name: String, @Body body: Map<String, String?>): Blog

    @POST("images")
    suspend fun uploadImage(@Body image: RequestBody): Map<String, String>
}
