/*
 * Retrofit declares each blog server call as a suspending function: relative paths resolve against
 * the base URL, and path segments and query parameters are filled from the arguments. A call that
 * returns a model gets its response body converted into that model, and a failing status reaches
 * the caller as a thrown exception. splashNotification instead returns the whole Response so the
 * caller can see an empty body. closeBlog and checkNickname return nothing, so only success or a
 * throw reaches the caller.
 */
package api

import com.google.gson.JsonObject
import com.kakao.tistory.data.model.HomeItem
import com.kakao.tistory.data.model.StatisticsItem
import com.kakao.tistory.domain.entity.BillingAccountInfo
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.domain.entity.Comment
import com.kakao.tistory.domain.entity.CompleteBilling
import com.kakao.tistory.domain.entity.CompleteBillingRequest
import com.kakao.tistory.domain.entity.StartBillingRequest
import com.kakao.tistory.domain.entity.User
import com.kakao.tistory.domain.entity.common.ItemListModel
import com.kakao.tistory.domain.entity.entry.EntryItem
import okhttp3.RequestBody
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

    /**
     * The arguments go out as query parameters, for example
     * blogs/myblog/entries?page=2&notice=false.
     */
    @GET("blogs/{name}/entries")
    suspend fun entries(@Path("name") blogName: String, @Query("page") page: Int, @Query("notice") notice: Boolean): ItemListModel<EntryItem>

    @POST("entries/{id}/visibility")
    suspend fun changeVisibility(@Path("id") id: Long, @Body body: Map<String, String?>): EntryItem

    /**
     * Opens a donation for one post; completeDonation later uses the same blog name and post id in
     * its path, with /complete appended.
     */
    @POST("blogs/{name}/entries/{entryId}/donations")
    suspend fun startDonation(@Path("name") blogName: String, @Path("entryId") entryId: Long, @Body body: StartBillingRequest): BillingAccountInfo

    /**
     * The second step of a donation, sent with the purchase details in the request body.
     */
    @POST("blogs/{name}/entries/{entryId}/donations/complete")
    suspend fun completeDonation(@Path("name") blogName: String, @Path("entryId") entryId: Long, @Body body: CompleteBillingRequest): CompleteBilling

    /**
     * Three path segments pick the donation: blog name, post id and donation id.
     */
    @GET("blogs/{name}/entries/{entryId}/donations/{id}/comments")
    suspend fun donationComments(@Path("name") blogName: String, @Path("entryId") entryId: Long, @Path("id") id: Long): List<Comment>

    /** Public posts matching [query], newest first; each with its blog. */
    @GET("search/entries")
    suspend fun searchEntries(@Query("query") query: String, @Query("page") page: Int): ItemListModel<EntryItem>

    /** Blogs matching [query]; [sort] is "recency" (latest post first) or "accuracy" (the default). */
    @GET("search/blogs")
    suspend fun searchBlogs(@Query("query") query: String, @Query("sort") sort: String?, @Query("page") page: Int): ItemListModel<Blog>

    /** The blogs the signed-in user follows; [sort] is "recency" (latest post first) or "title". */
    @GET("follows/feeds")
    suspend fun followingFeeds(@Query("sort") sort: String, @Query("page") page: Int): ItemListModel<Blog>

    @GET("dashboard")
    suspend fun dashboard(): HomeItem.Dashboard

    /**
     * The statistics calls name the blog by {domain} rather than {name}; only the referer log is
     * paged.
     */
    @GET("blogs/{domain}/statistics/trend")
    suspend fun trend(@Path("domain") domain: String): StatisticsItem.Trend

    @GET("blogs/{domain}/statistics/referer-log")
    suspend fun refererLog(@Path("domain") domain: String, @Query("page") page: Int): StatisticsItem.RefererLog

    @GET("blogs/{domain}/statistics/referer-keywords")
    suspend fun refererKeyword(@Path("domain") domain: String): StatisticsItem.RefererKeyword

    @GET("notices")
    suspend fun notices(@Query("page") page: Int): ItemListModel<EntryItem>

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
    @GET("blogs/{name}")
    suspend fun blog(@Path("name") name: String): Blog

    /**
     * Returns Unit, so a failure shows only as a thrown error.
     */
    @POST("blogs/{name}/close")
    suspend fun closeBlog(@Path("name") name: String)

    /**
     * Nothing is read from the answer; the call either completes or throws.
     */
    @GET("nicknames/check")
    suspend fun checkNickname(@Query("nickname") nickname: String)

    /**
     * The same path as blog(), but sent as a POST; the map holds the fields to change, and the
     * answer is the blog as returned by the server.
     */
    @POST("blogs/{name}")
    suspend fun updateBlog(@Path("name") name: String, @Body body: Map<String, String?>): Blog

    /**
     * The caller builds the RequestBody, including its media type; the answer is a map of strings.
     */
    @POST("images")
    suspend fun uploadImage(@Body image: RequestBody): Map<String, String>
}
