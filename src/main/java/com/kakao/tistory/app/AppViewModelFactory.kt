package com.kakao.tistory.app

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.kakao.tistory.presentation.viewmodel.MainViewModel
import com.kakao.tistory.presentation.viewmodel.NoticeViewModel
import com.kakao.tistory.presentation.viewmodel.SettingNoticeViewModel
import gi.TopViewModel

/** Builds every view model with its real arguments: one initializer each. */
fun appViewModelFactory(r: AppRepositories): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        MainViewModel(createSavedStateHandle(), r.migrationPreference, r.accountRepository, r.notificationRepository,
            r.entryRepository, r.dataStore, r.entryDataStore, r.autoSaveRepository)
    }
    initializer { TopViewModel() }
    initializer { NoticeViewModel(r.blogRepository, r.entryRepository) }
    initializer { SettingNoticeViewModel(r.accountRepository, r.blogRepository, r.entryRepository) }
}
