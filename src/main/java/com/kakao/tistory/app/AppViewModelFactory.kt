/*
 * Maps each view model class to a lambda that builds it from the shared AppRepositories, so every
 * view model made by this factory uses the same repository instances. The viewModelFactory DSL
 * keys each initializer by the class its lambda returns. When a ViewModelProvider asks for a
 * class, the matching lambda runs with the request's CreationExtras; a class with no initializer
 * makes the factory throw IllegalArgumentException. The lambdas run only when a store lacks that
 * view model, not when the factory is built.
 */
package com.kakao.tistory.app

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.kakao.tistory.presentation.view.comment.donation.DonationViewModel
import com.kakao.tistory.presentation.view.comment.donation.list.DonationCommentViewModel
import com.kakao.tistory.presentation.viewmodel.AccountNotifyViewModel
import com.kakao.tistory.presentation.viewmodel.BlogFollowViewModel
import com.kakao.tistory.presentation.viewmodel.BlogSettingViewModel
import com.kakao.tistory.presentation.viewmodel.BlogViewModel
import com.kakao.tistory.presentation.viewmodel.HomeViewModel
import com.kakao.tistory.presentation.viewmodel.MainViewModel
import com.kakao.tistory.presentation.viewmodel.MigrationViewModel
import com.kakao.tistory.presentation.viewmodel.NoticeViewModel
import com.kakao.tistory.presentation.viewmodel.NotificationViewModel
import com.kakao.tistory.presentation.viewmodel.RefererLogViewModel
import com.kakao.tistory.presentation.viewmodel.SearchResultViewModel
import com.kakao.tistory.presentation.viewmodel.SettingNoticeViewModel
import com.kakao.tistory.presentation.viewmodel.SplashViewModel
import gi.TopViewModel
import kotlinx.coroutines.Dispatchers

/** Builds every view model with its real arguments: one initializer each. */
fun appViewModelFactory(r: AppRepositories): ViewModelProvider.Factory = viewModelFactory {
    // createSavedStateHandle reads the saved-state owner, the view model store and the default
    // arguments from CreationExtras. It therefore works only inside an initializer, and it throws
    // IllegalArgumentException if the owner supplied none.
    initializer {
        MainViewModel(createSavedStateHandle(), r.migrationPreference, r.accountRepository, r.notificationRepository,
            r.entryRepository, r.dataStore, r.entryDataStore, r.autoSaveRepository)
    }
    // Receives the IO and Main dispatchers as arguments, in that order.
    initializer { DonationViewModel(r.paymentRepository, r.paymentRepository, Dispatchers.IO, Dispatchers.Main) }
    // donationId is assigned after construction, so the constructor cannot see it. The key is read
    // from the handle's default arguments, an activity's intent extras or a fragment's arguments;
    // if it is absent, get returns null and so does donationId.
    initializer {
        DonationCommentViewModel(r.accountRepository, r.entryRepository, r.commentRepository, r.replyRepository, r.userRepository,
            r.userRepository, r.userRepository, r.draftRepository, r.statsRepository, r.draftRepository)
            .apply { donationId = createSavedStateHandle().get<Long>("EXTRA_DONATION_ID") }
    }
    initializer { BlogFollowViewModel(r.feedRepository, r.blogRepository, r.userRepository) }
    initializer { SearchResultViewModel(r.accountRepository, r.entryRepository, r.blogRepository, r.searchRepository) }
    initializer { HomeViewModel(r.accountRepository, r.dashboardRepository, r.entryRepository) }
    initializer { RefererLogViewModel(r.accountRepository, r.dashboardRepository) }
    // TopViewModel needs no arguments but still needs an entry here, or asking for it throws.
    initializer { TopViewModel() }
    initializer { NoticeViewModel(r.blogRepository, r.entryRepository) }
    initializer { SettingNoticeViewModel(r.accountRepository, r.blogRepository, r.entryRepository) }
    initializer { NotificationViewModel(r.accountRepository, r.notificationRepository) }
    initializer {
        SplashViewModel(r.accountRepository, r.preferenceRepository, r.userRepository, r.notificationRepository, r.deviceInfoPreference)
    }
    initializer { MigrationViewModel(r.accountRepository, r.authRepository) }
    initializer { AccountNotifyViewModel(r.migrationPreference) }
    initializer { BlogViewModel(r.accountRepository, r.blogRepository, r.entryRepository) }
    initializer { BlogSettingViewModel(r.appInfoRepository, r.accountRepository, r.blogRepository, r.settingsRepository) }
}
