/*
 * Loads notifications from the server and keeps the unread count observable. The count is set from
 * the server's answer both when it is loaded and after a notification is read. List answers are
 * turned from raw JSON into banners or notifications.
 */
package data

import androidx.lifecycle.MutableLiveData
import api.BlogApi
import com.google.gson.JsonObject
import com.kakao.tistory.domain.entity.NotificationItem
import com.kakao.tistory.domain.entity.common.ItemListModel
import com.kakao.tistory.domain.entity.common.Result
import repository.NotificationRepository

class NotificationRepositoryImpl(api: Lazy<BlogApi>) : NotificationRepository {
    private val api by api

    override val notificationCountLiveData = MutableLiveData<Int>()

    override suspend fun loadNotificationCount() {
        notificationCountLiveData.value = api.unreadNotificationCount()
    }

    override suspend fun notifications(page: Int, size: Int) = apiResult {
        val list = api.notifications(page, size)
        ItemListModel<NotificationItem>().apply {
            items = list.items?.map(::notificationItem)
            nextPage = list.nextPage
        }
    }

    override suspend fun readNotification(id: Long, item: NotificationItem.Notification) {
        (apiResult { api.readNotification(id) } as? Result.Success)?.let { notificationCountLiveData.value = it.data }
    }

    /**
     * Null when the call fails, and also when the response carries no body, as happens with a
     * non-success status.
     */
    override suspend fun splashNotification() = (apiResult { api.splashNotification().body() } as? Result.Success)?.data

    private fun notificationItem(json: JsonObject): NotificationItem {
        val title = json.get("title")?.asString
        val url = json.get("url")?.asString
        // Any type other than "banner", including none, yields a Notification, and a missing field
        // gives null.
        return if (json.get("type")?.asString == "banner") NotificationItem.Banner(title, url)
        else NotificationItem.Notification(json.get("id")?.asLong, title, url)
    }
}
