package com.kakao.tistory.presentation.viewmodel

import analytics.Analytics
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseMviViewModel
import blog.BlogRole
import com.kakao.tistory.domain.entity.entry.EntryItem
import com.kakao.tistory.domain.entity.entry.EntryVisibilityType
import effect.UiEffectChannel
import event.Event
import kotlinx.coroutines.launch
import livedata.EventWrapper
import repository.BlogRepository
import repository.EntryRepository
import state.EntryState
import state.NoPermission
import tracking.AnalyticsEvent

/**
 * Lists notices and changes their visibility when the user may edit them.
 */
class NoticeViewModel(
        val blogRepository: BlogRepository,
        val entryRepository: EntryRepository
) : BaseMviViewModel() {

    val entryList = mutableStateListOf<EntryState<EntryItem>>()

    val entryLiveData = MutableLiveData<Event<EntryItem>>()

    val noticeLiveData = MutableLiveData<Event<Any>>()

    val userIdLiveData = MutableLiveData<Long>()

    val passwordLiveData = MutableLiveData<String>()
    val visibilityLiveData = MutableLiveData<BlogRole>()

    val pageLiveData = MutableLiveData<Int>()
    /**
     * Names do not match sources: entryFlow wraps visitorCount and commentFlow wraps entryCount.
     */
    val entryFlow = EventWrapper(entryRepository.visitorCount)

    val commentFlow = EventWrapper(entryRepository.entryCount)

    val errorLiveData = MutableLiveData<Event<Any>>()
    val messageLiveData = MutableLiveData<Event<Any>>()

    val deleteLiveData = MutableLiveData<Event<Any>>()

    val editLiveData = MutableLiveData<Event<Any>>()

    val eventChannel = UiEffectChannel()
    val eventState = eventChannel.events()

    // 작성자 본인이거나 편집 가능한 권한(앞의 세 단계)일 때만 수정 가능
    fun canEdit(entryItem: EntryItem): Boolean {
        val userId = userIdLiveData.value
        if (userId != null && entryItem.author == userId) {
            return true
        }
        // Depends on BlogRole declaration order; reordering the enum changes who may edit. A null
        // role gives false.
        return visibilityLiveData.value?.ordinal in 0..2
    }

    fun onEntryClick(position: Int, entryItem: EntryItem, clickType: EntryVisibilityType) {
        val event = when (clickType) {
            EntryVisibilityType.PUBLIC -> AnalyticsEvent.CLICK_VISIBILITY_PUBLIC
            EntryVisibilityType.PROTECTED -> AnalyticsEvent.CLICK_VISIBILITY_PROTECTED
            EntryVisibilityType.PRIVATE -> AnalyticsEvent.CLICK_VISIBILITY_PRIVATE
            else -> AnalyticsEvent.NONE
        }
        Analytics.track(screenName, pageNamePathRoot, event)

        // Analytics are tracked before the permission check, so denied clicks are recorded too.
        if (!canEdit(entryItem)) {
            eventChannel.trySend(NoPermission())
            return
        }

        // Without a password value the change is silently skipped, with no error sent.
        val entryPassword = passwordLiveData.value ?: return
        viewModelScope.launch {
            entryRepository.changeVisibility(entryPassword, entryItem, clickType)
            // Runs after changeVisibility returns, whatever its outcome, and marks the item with
            // the passed entryItem.
            updateEntry(position, entryItem)
        }
    }

    fun updateEntry(position: Int?, entryItem: EntryItem) {
        // A null position falls back to an id search; an id not in the list gives -1 and nothing
        // is replaced.
        val index = position ?: entryList.indexOfFirst { it.data.id == entryItem.id }
        if (index != -1) {
            entryList[index] = EntryState(entryItem, true)
        }
    }
}
