package com.kakao.tistory.app

import android.content.Context
import api.BlogApi
import api.ServerSetting
import data.AccountRepositoryImpl
import data.AppInfoRepositoryImpl
import data.AutoSaveRepository
import data.BlogRepositoryImpl
import data.EntryRepositoryImpl
import data.NotificationRepositoryImpl
import data.UserRepositoryImpl
import datastore.DataStore
import datastore.EntryDataStore
import okhttp3.OkHttpClient
import preference.MigrationPreference
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import settings.SettingsRepository

/** One instance of each repository, made by the Application. The server is reached on first use. */
class AppRepositories(context: Context) {
    val api = lazy {
        Retrofit.Builder()
            .baseUrl(ServerSetting.baseUrl(context))
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BlogApi::class.java)
    }

    val accountRepository = AccountRepositoryImpl(api)
    val notificationRepository = NotificationRepositoryImpl(api)
    val entryRepository = EntryRepositoryImpl(api)
    val blogRepository = BlogRepositoryImpl(api)
    val userRepository = UserRepositoryImpl(api)
    val autoSaveRepository = AutoSaveRepository()
    val migrationPreference = MigrationPreference()
    val dataStore = DataStore()
    val entryDataStore = EntryDataStore()
    val appInfoRepository = AppInfoRepositoryImpl()
    val settingsRepository = SettingsRepository()
}
