/*
 * Backs the notification list. A Pager streams NotificationItem pages from the repository.
 * onItemClick turns a tap on a notification or banner into a click log, an optional read call and
 * a navigation event. It is the only method here, and navigationEvent is the only LiveData it
 * writes.
 */
package com.kakao.tistory.presentation.viewmodel

import analytics.ClickAction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import base.BaseViewModel
import com.kakao.tistory.domain.entity.NotificationItem
import event.Event
import kotlinx.coroutines.launch
import repository.AccountRepository
import repository.NotificationRepository
import tracking.buildLogExtra
import tracking.logUserAction

class NotificationViewModel(
    val accountRepository: AccountRepository,
    val notificationRepository: NotificationRepository
) : BaseViewModel() {
    var pagedItems: PagingData<NotificationItem>? = null
    /**
     * Pages of 20 are loaded through NotificationPagingSource and cached in
     * viewModelScope, so collectors after a configuration change reuse the loaded pages.
     */
    val pagedItemsFlow = Pager(PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20)) {
        NotificationPagingSource(notificationRepository)
    }.flow.cachedIn(viewModelScope)
    val navigationEvent = MutableLiveData<Event<NotificationItem>>()
    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val mutableItemClick = MutableLiveData<Any>()
    val itemClick = mutableItemClick
    val mutableBannerClick = MutableLiveData<Any>()
    val bannerClick = mutableBannerClick
    val selectedItems = arrayListOf<Long>()

    fun onItemClick(item: NotificationItem) {
        when (item) {
            is NotificationItem.Notification -> {
                logUserAction(
                    pageName, sectionName,
                    ClickAction.CLICK_NOTIFICATION_ITEM,
                    extra = buildLogExtra(title = item.title)
                )
                // Notifications without an id are only logged
                val id = item.id ?: return
                // The read call runs in its own coroutine and is not awaited, so the navigation
                // below is posted at once and does not depend on the read succeeding.
                viewModelScope.launch { notificationRepository.readNotification(id, item) }
                // The notification opens through the same navigation a banner uses.
                navigationEvent.postValue(Event(item))
            }
            is NotificationItem.Banner -> {
                logUserAction(
                    pageName, sectionName,
                    ClickAction.CLICK_NOTIFICATION_BANNER,
                )
                // Banners skip the read call; postValue lets either branch run off the main
                // thread.
                navigationEvent.postValue(Event(item))
            }
            else -> {}
        }
    }
}
