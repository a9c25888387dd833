/*
 * Backs the main screen. It maps the account, blog and notification sources from the repositories,
 * tracks which bottom tab view is selected, and emits one-shot Event values for navigation,
 * toasts, refresh and tab changes. The caller must fill tabViews before selectTab can mark any
 * view as selected. The initial load and the back-press wait are suspend functions, so the caller
 * chooses the coroutine they run in.
 */
package com.kakao.tistory.presentation.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.AppContextHolder
import base.BaseViewModel
import common.MainTab
import data.AutoSaveRepository
import datastore.DataStore
import datastore.EntryDataStore
import event.Event
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import net.daum.android.tistoryapp.R
import preference.MigrationPreference
import repository.AccountRepository
import repository.EntryRepository
import repository.NotificationRepository

class MainViewModel(val savedStateHandle: SavedStateHandle,
                    val migrationPreference: MigrationPreference,
                    val accountRepository: AccountRepository,
                    val notificationRepository: NotificationRepository,
                    val entryRepository: EntryRepository,
                    val dataStore: DataStore,
                    val entryDataStore: EntryDataStore,
                    val autoSaveRepository: AutoSaveRepository
) : BaseViewModel() {

    var backPressJob: Job? = null

    /**
     * True whenever the account source holds a non-null account.
     */
    val signedInLiveData = accountRepository.accountLiveData.map { it != null }

    val blogLiveData = accountRepository.blogLiveData

    val notificationCountLiveData = notificationRepository.notificationCountLiveData

    /**
     * selectTab walks this list and finds the tapped view by equality.
     */
    val tabViews = ArrayList<View>()
    val blogTabVisibleLiveData = MutableLiveData<Int>()
    val blogTabHiddenLiveData = MutableLiveData<Int>()
    val tabSelectedLiveData = MutableLiveData<Event<MainTab>>()

    val navigationLiveData = MutableLiveData<Event<Any>>()
    val dialogLiveData = MutableLiveData<Event<Any>>()
    val toastLiveData = MutableLiveData<Event<Any>>()
    val refreshLiveData = MutableLiveData<Event<Unit>>()
    val finishLiveData = MutableLiveData<Event<Unit>>()

    val bundleKeyMainTabType = "BUNDLE_KEY_MAIN_TAB_TYPE"
    val bundleKeyIsInit = "BUNDLE_KEY_IS_INIT"

    /**
     * Every call posts a refresh event first, even when the tapped tab is already selected.
     * Example with tabs A, blog B and C, where A is selected: tapping B selects it, sets the
     * visible flag to VISIBLE and the hidden flag to INVISIBLE, and deselects A and C. Tapping B
     * again changes no view or flag. Tapping A afterwards reverses both flags and deselects B.
     */
    fun selectTab(view: View, tabType: MainTab) {
        refreshLiveData.value = Event(Unit)

        tabViews.forEach {
            when {
                view == it -> {
                    if (!view.isSelected) {
                        if (it.id == R.id.bottom_navigation_blog_container) {
                            blogTabVisibleLiveData.value = View.VISIBLE
                            blogTabHiddenLiveData.value = View.INVISIBLE
                        }

                        view.isSelected = true
                    }
                }
                else -> {
                    if (it.id == R.id.bottom_navigation_blog_container) {
                        blogTabVisibleLiveData.value = View.INVISIBLE
                        blogTabHiddenLiveData.value = View.VISIBLE
                    }

                    it.isSelected = false
                }
            }
        }

        // The tab event is posted only after every view has been updated.
        tabSelectedLiveData.value = Event(tabType)
    }

    /** Loads the signed-in account, its blog and the unread notification count. */
    suspend fun loadInitialData() {
        // A failure in either load shows a single error toast. If the account load throws, the
        // notification count is not loaded.
        try {
            accountRepository.loadAccount()
            notificationRepository.loadNotificationCount()
        } catch (e: Exception) {
            toastLiveData.value = Event(R.string.label_error_load)
        }
    }

    /** The first back press: asks for a second one and keeps the window for it open. */
    suspend fun awaitSecondBackPress() {
        toastLiveData.value = Event(R.string.label_press_back_again)
        // Returns only after 2000 ms, so the window stays open while the caller's coroutine is
        // suspended here.
        delay(2000)
    }

    fun onClickJoinTalkChannel() {
        // The navigation event carries a URL string taken from resources.
        navigationLiveData.value = Event(AppContextHolder.appContext.getString(R.string.url_talk_channel))
    }

}
