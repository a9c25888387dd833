package repository

import androidx.lifecycle.LiveData
import com.kakao.tistory.domain.entity.NotificationItem
import com.kakao.tistory.domain.entity.common.ItemListModel
import com.kakao.tistory.domain.entity.common.Result
import splash.SplashNotification

interface NotificationRepository {
    /** The signed-in user's unread notification count. */
    val notificationCountLiveData: LiveData<Int>

    /**
     * Loads the unread count that notificationCountLiveData reports.
     */
    suspend fun loadNotificationCount()

    /** A page (from 1) of the notifications tab's rows, [size] a page. */
    suspend fun notifications(page: Int, size: Int): Result<ItemListModel<NotificationItem>>

    /** Marks the notification read on the server; the unread count drops with it. */
    suspend fun readNotification(id: Long, item: NotificationItem.Notification)

    /** The notice to show on start; null when there is none or it can't be had. */
    suspend fun splashNotification(): SplashNotification?
}
