/*
 * Creates the shared repositories in onCreate; viewModelFactory reads them lazily, so touching it
 * before onCreate throws UninitializedPropertyAccessException.
 */
package com.kakao.tistory.app

import android.app.Application
import app.AppContextHolder

class MainApplication : Application() {
    lateinit var repositories: AppRepositories
        private set

    val viewModelFactory by lazy { appViewModelFactory(repositories) }

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.appContext = this
        repositories = AppRepositories(this)
    }
}
