package api

import com.kakao.tistory.data.model.HomeItem
import com.kakao.tistory.data.model.StatisticsItem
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

    @GET("dashboard")
    suspend fun dashboard(): HomeItem.Dashboard

    @GET("blogs/{domain}/statistics/trend")
    suspend fun trend(@Path("domain") domain: String): StatisticsItem.Trend

    @GET("blogs/{domain}/statistics/referer-log")
    suspend fun refererLog(@Path("domain") domain: String, @Query("page") page: Int): StatisticsItem.RefererLog

    @GET("blogs/{domain}/statistics/referer-keywords")
    suspend fun refererKeyword(@Path("domain") domain: String): StatisticsItem.RefererKeyword
}
