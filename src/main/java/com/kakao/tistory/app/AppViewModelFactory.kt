package com.kakao.tistory.app

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.kakao.tistory.presentation.viewmodel.BlogSettingViewModel
import com.kakao.tistory.presentation.viewmodel.BlogViewModel
import com.kakao.tistory.presentation.viewmodel.MainViewModel

/** Builds every view model with its real arguments: one initializer each. */
fun appViewModelFactory(r: AppRepositories): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        MainViewModel(createSavedStateHandle(), r.migrationPreference, r.accountRepository, r.notificationRepository,
            r.entryRepository, r.dataStore, r.entryDataStore, r.autoSaveRepository)
    }
    initializer { BlogViewModel(r.accountRepository, r.blogRepository, r.entryRepository) }
    initializer { BlogSettingViewModel(r.appInfoRepository, r.accountRepository, r.blogRepository, r.settingsRepository) }
}
