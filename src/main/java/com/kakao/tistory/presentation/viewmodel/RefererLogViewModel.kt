/*
 * Exposes account and dashboard state from the concrete repositories along with a loading flag;
 * both constructor arguments must be the Impl classes or the casts throw ClassCastException.
 */
package com.kakao.tistory.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import data.AccountRepositoryImpl
import data.DashboardRepository
import data.DashboardRepositoryImpl
import repository.AccountRepository

class RefererLogViewModel(
    accountRepository: AccountRepository,
    val dashboardRepository: DashboardRepository
) : BaseViewModel() {
    val accountState = (accountRepository as AccountRepositoryImpl).accountState
    val dashboardData = (dashboardRepository as DashboardRepositoryImpl).dashboardData
    val loading = MutableLiveData<Boolean>()
    val refererLogEvent = MutableLiveData<Any>()

    init {
        // Observers see false before any load starts.
        loading.value = false
    }
}
