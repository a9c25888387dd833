/*
 * Lists a blog's notices page by page and lets permitted users change an entry's visibility. load
 * fetches one page through the entry repository, replaces the list on page 1 and appends on later
 * pages, then records the next page. refresh and loadMore run load in a coroutine with the loading
 * flag set around it. A visibility click is tracked, checked with canEdit, sent to the repository
 * and, on success, written back into entryList. Failures are posted to errorLiveData, and a denied
 * edit is sent as a NoPermission effect on eventChannel.
 */
package com.kakao.tistory.presentation.viewmodel

import analytics.Analytics
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseMviViewModel
import com.kakao.tistory.domain.entity.common.Result
import com.kakao.tistory.domain.entity.entry.EntryItem
import com.kakao.tistory.domain.entity.entry.EntryVisibilityType
import dialog.DialogInfo
import effect.UiEffectChannel
import event.Event
import gg.BlogRoleType
import kotlinx.coroutines.launch
import livedata.EventWrapper
import repository.BlogRepository
import repository.EntryRepository
import state.EntryState
import state.NoPermission
import tracking.AnalyticsEvent

class NoticeViewModel(
        val blogRepository: BlogRepository,
        val entryRepository: EntryRepository
) : BaseMviViewModel() {

    /**
     * Compose-observable rows. Each row's flag is false when loaded and true after updateEntry
     * replaces it.
     */
    val entryList = mutableStateListOf<EntryState<EntryItem>>()

    val entryLiveData = MutableLiveData<Event<EntryItem>>()

    val noticeLiveData = MutableLiveData<Event<Any>>()

    val userIdLiveData = MutableLiveData<Long>()

    val passwordLiveData = MutableLiveData<String>()
    val roleLiveData = MutableLiveData<BlogRoleType>()

    val pageLiveData = MutableLiveData<Int>()
    val visitorCountFlow = EventWrapper(entryRepository.visitorCount)

    val entryCountFlow = EventWrapper(entryRepository.entryCount)

    val errorLiveData = MutableLiveData<Event<Any>>()
    val messageLiveData = MutableLiveData<Event<Any>>()

    val deleteLiveData = MutableLiveData<Event<Any>>()

    val editLiveData = MutableLiveData<Event<Any>>()

    val eventChannel = UiEffectChannel()
    val eventState = eventChannel.events()

    val blogName = MutableLiveData<String>()
    val isAdmin = MutableLiveData<Boolean>()
    val reloadRequest = MutableLiveData<Unit>()
    val loadMoreRequest = MutableLiveData<Unit>()
    val toastMessage = MutableLiveData<String>()
    val confirmEvent = MutableLiveData<Event<DialogInfo>>()
    val refreshEvent = MutableLiveData<Event<Unit>>()

    /** What the screen shows over the list: the loading indicator, and the effect shown as a dialog. */
    val loadingState = mutableStateOf(false)
    val dialogState = mutableStateOf<Any?>(null)

    /**
     * Null when the server reports no further page, and also while a loadMore is running, so a
     * second loadMore during a load does nothing. After a failed load it stays null until a later
     * load succeeds.
     */
    private var nextPage: Int? = null

    /** Loads a page (from 1) of the blog's notices; page 1 replaces the list. Without a blog name nothing loads. */
    suspend fun load(page: Int = 1) {
        // A null blog name returns without touching the list or the page.
        val name = blogName.value ?: return
        when (val result = entryRepository.entries(name, page, true)) {
            is Result.Success -> {
                // The list is cleared only after a successful response, so a failed refresh keeps
                // the current rows.
                if (page == 1) entryList.clear()
                // Example: page 1 returns 20 items and next page 2, so the list holds 20 rows and
                // loadMore requests page 2 and appends to them. A null items list adds nothing but
                // still updates nextPage.
                result.data.items?.mapTo(entryList) { EntryState(it, false) }
                nextPage = result.data.nextPage
            }
            is Result.Fail -> errorLiveData.value = Event(result.errorModel)
        }
    }

    /**
     * Always starts again from page 1.
     */
    fun refresh() = launchLoad(1)

    fun loadMore() {
        val page = nextPage ?: return
        nextPage = null
        launchLoad(page)
    }

    private fun launchLoad(page: Int) = viewModelScope.launch {
        // Sets the base class loadingLiveData, not loadingState.
        loadingLiveData.value = true
        load(page)
        loadingLiveData.value = false
    }

    // 작성자 본인이거나 편집 가능한 권한(앞의 세 단계)일 때만 수정 가능
    fun canEdit(entryItem: EntryItem): Boolean {
        val userId = userIdLiveData.value
        // The author check comes first, so an author can edit whatever role they hold.
        if (userId != null && entryItem.author == userId) {
            return true
        }
        // Depends on BlogRoleType declaration order; reordering the enum changes who may edit. A null
        // role gives false.
        return roleLiveData.value?.ordinal in 0..2
    }

    fun onEntryClick(position: Int, entryItem: EntryItem, clickType: EntryVisibilityType) {
        val event = when (clickType) {
            EntryVisibilityType.PUBLIC -> AnalyticsEvent.CLICK_VISIBILITY_PUBLIC
            EntryVisibilityType.PROTECTED -> AnalyticsEvent.CLICK_VISIBILITY_PROTECTED
            EntryVisibilityType.PRIVATE -> AnalyticsEvent.CLICK_VISIBILITY_PRIVATE
            else -> AnalyticsEvent.NONE
        }
        // Tracking happens before the permission check, so denied clicks are tracked too.
        Analytics.track(screenName, pageNamePathRoot, event)

        if (!canEdit(entryItem)) {
            eventChannel.trySend(NoPermission())
            return
        }

        // A protected entry keeps its own password unless one was given.
        val entryPassword = passwordLiveData.value ?: entryItem.password.orEmpty()
        viewModelScope.launch {
            // On success the returned entry replaces the clicked row at the same position.
            when (val result = entryRepository.changeVisibility(entryPassword, entryItem, clickType)) {
                is Result.Success -> updateEntry(position, result.data)
                is Result.Fail -> errorLiveData.value = Event(result.errorModel)
            }
        }
    }

    fun updateEntry(position: Int?, entryItem: EntryItem) {
        // With a null position the row is found by id, and an unknown id gives -1, which changes
        // nothing. Example: a null position with the id at index 3 replaces row 3, with its flag
        // set to true.
        val index = position ?: entryList.indexOfFirst { it.data.id == entryItem.id }
        if (index != -1) {
            entryList[index] = EntryState(entryItem, true)
        }
    }
}
