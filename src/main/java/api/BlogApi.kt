package api

import com.kakao.tistory.domain.entity.User
import retrofit2.http.GET

/** The blog server, at the base URL that [ServerSetting] holds. */
interface BlogApi {
    @GET("account")
    suspend fun account(): User

    @GET("notifications/unread-count")
    suspend fun unreadNotificationCount(): Int
}
