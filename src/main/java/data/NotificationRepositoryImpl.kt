package data

import androidx.lifecycle.MutableLiveData
import api.BlogApi
import repository.NotificationRepository

class NotificationRepositoryImpl(api: Lazy<BlogApi>) : NotificationRepository {
    private val api by api

    override val notificationCountFlow = MutableLiveData<Int>()

    override suspend fun loadNotificationCount() {
        notificationCountFlow.value = api.unreadNotificationCount()
    }
}
