package api

import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.domain.entity.User
import com.kakao.tistory.domain.entity.common.ItemListModel
import com.kakao.tistory.domain.entity.entry.EntryItem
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

    /** Public posts matching [query], newest first; each with its blog. */
    @GET("search/entries")
    suspend fun searchEntries(@Query("query") query: String, @Query("page") page: Int): ItemListModel<EntryItem>

    /** Blogs matching [query]; [sort] is "recency" (latest post first) or "accuracy" (the default). */
    @GET("search/blogs")
    suspend fun searchBlogs(@Query("query") query: String, @Query("sort") sort: String?, @Query("page") page: Int): ItemListModel<Blog>

    @GET("notices")
    suspend fun notices(@Query("page") page: Int): ItemListModel<EntryItem>
}
