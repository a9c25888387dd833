package com.kakao.tistory.app

import android.app.Application
import app.AppContextHolder

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.appContext = this
    }
}
