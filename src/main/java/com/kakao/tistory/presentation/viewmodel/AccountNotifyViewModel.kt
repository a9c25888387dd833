/*
 * Exposes three LiveData holders, for migration status, notify status and an error message, which
 * other code sets and observes.
 */
package com.kakao.tistory.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import preference.MigrationPreference

class AccountNotifyViewModel(private val migrationPreference: MigrationPreference) :
    BaseViewModel() {
    val migrationStatus = MutableLiveData<Any>()
    val notifyStatus = MutableLiveData<Any>()
    val errorMessage = MutableLiveData<String>()
}
