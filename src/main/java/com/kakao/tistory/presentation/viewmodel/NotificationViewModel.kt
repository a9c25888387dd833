package com.kakao.tistory.presentation.viewmodel

import analytics.ClickAction
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import cache.cacheIn
import com.google.android.gms.internal.measurement.h3_2
import com.kakao.tistory.domain.entity.NotificationItem
import coroutines.launch
import event.Event
import mapping.MappedStream
import paged.PagedItems
import pager.PageLoader
import paging.PageConfig
import repository.AccountRepository
import repository.NotificationRepository
import tracking.buildLogExtra
import tracking.logUserAction

class NotificationViewModel(
    val accountRepository: AccountRepository,
    val notificationRepository: NotificationRepository
) : BaseViewModel() {
    var pagedItems: PagedItems? = null
    /**
     * Pages of 20 are loaded through NotificationPagingSource, mapped with 10 and cached in the
     * scope from h3_2.R(this), so collectors after a configuration change reuse the loaded pages.
     */
    val pagedItemsFlow = MappedStream(PageLoader(PageConfig(20, 10, 20)) {
        NotificationPagingSource(notificationRepository)
    }.stream, 10).cacheIn(h3_2.R(this))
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
                // The click is logged before the id check, so notifications with a null id are
                // still recorded.
                logUserAction(
                    pageName, sectionName,
                    ClickAction.CLICK_NOTIFICATION_ITEM,
                    extra = buildLogExtra(title = item.title)
                )
                // Notifications without an id are only logged
                val id = item.id ?: return
                // Marking as read runs asynchronously in the same scope used for caching and does
                // not block the click handler.
                h3_2.R(this).launch { notificationRepository.readNotification(id, item) }
            }
            is NotificationItem.Banner -> {
                logUserAction(
                    pageName, sectionName,
                    ClickAction.CLICK_NOTIFICATION_BANNER,
                )
                // postValue lets this be called off the main thread; the Event wrapper keeps the
                // banner from being handled again on re-observe.
                navigationEvent.postValue(Event(item))
            }
            else -> {}
        }
    }
}
