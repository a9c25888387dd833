/*
 * Holds splash-screen state and forwards a SplashNotification to observers as a navigation event.
 */
package com.kakao.tistory.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import device.DeviceInfoPreference
import event.Event
import preference.PreferenceRepository
import repository.AccountRepository
import repository.NotificationRepository
import splash.SplashNotification
import user.UserRepository

class SplashViewModel(
    val accountRepository: AccountRepository?,
    val preferenceRepository: PreferenceRepository?,
    val userRepository: UserRepository?,
    val notificationRepository: NotificationRepository,
    val deviceInfoPreference: DeviceInfoPreference
) : BaseViewModel() {
    val navigationEvent = MutableLiveData<Event<SplashNotification?>>()
    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    var startTime: Long = -1

    fun postNotification(notification: SplashNotification?) {
        // postValue allows calls from background threads, and a null notification is still wrapped
        // and posted. If several calls arrive before the main thread runs, only the last value is
        // delivered.
        navigationEvent.postValue(Event(notification))
    }
}
