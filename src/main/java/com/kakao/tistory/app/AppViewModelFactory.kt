package com.kakao.tistory.app

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.kakao.tistory.presentation.viewmodel.AccountNotifyViewModel
import com.kakao.tistory.presentation.viewmodel.MainViewModel
import com.kakao.tistory.presentation.viewmodel.MigrationViewModel
import com.kakao.tistory.presentation.viewmodel.NotificationViewModel
import com.kakao.tistory.presentation.viewmodel.SplashViewModel

/** Builds every view model with its real arguments: one initializer each. */
fun appViewModelFactory(r: AppRepositories): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        MainViewModel(createSavedStateHandle(), r.migrationPreference, r.accountRepository, r.notificationRepository,
            r.entryRepository, r.dataStore, r.entryDataStore, r.autoSaveRepository)
    }
    initializer { NotificationViewModel(r.accountRepository, r.notificationRepository) }
    initializer {
        SplashViewModel(r.accountRepository, r.preferenceRepository, r.userRepository, r.notificationRepository, r.deviceInfoPreference)
    }
    initializer { MigrationViewModel(r.accountRepository, r.authRepository) }
    initializer { AccountNotifyViewModel(r.migrationPreference) }
}
