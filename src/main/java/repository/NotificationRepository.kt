package repository

import androidx.lifecycle.LiveData

interface NotificationRepository {
    /** The signed-in user's unread notification count. */
    val notificationCountFlow: LiveData<Int>

    suspend fun loadNotificationCount()
}
