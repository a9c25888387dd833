/*
 * Builds the app's data layer once: one network API behind a shared Lazy, and one instance of each
 * repository and preference store. These are created in declaration order when the object is
 * constructed. Repositories given api receive the Lazy itself, so building them does no network
 * setup; the Retrofit client is created the first time any of them reads it. Reply, draft and
 * stats repositories are anonymous objects of their interfaces.
 */
package com.kakao.tistory.app

import android.content.Context
import api.BlogApi
import api.ServerSetting
import data.AccountRepositoryImpl
import data.AppInfoRepositoryImpl
import data.AuthRepositoryImpl
import data.AutoSaveRepository
import data.BlogRepositoryImpl
import data.CommentRepositoryImpl
import data.DashboardRepositoryImpl
import data.EntryRepositoryImpl
import data.FeedRepositoryImpl
import data.NotificationRepositoryImpl
import data.PaymentRepositoryImpl
import data.SearchRepositoryImpl
import data.UserRepositoryImpl
import datastore.DataStore
import datastore.EntryDataStore
import device.DeviceInfoPreference
import okhttp3.OkHttpClient
import preference.MigrationPreference
import preference.PaymentAccountPreference
import preference.PreferenceRepository
import repository.DraftRepository
import repository.ReplyRepository
import repository.StatsRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import settings.SettingsRepository

/** One instance of each repository, made by the Application. The server is reached on first use. */
class AppRepositories(context: Context) {
    /**
     * A plain val holding Lazy<BlogApi>, not a by-delegate. Its block runs once, on the first
     * .value, under lazy's default synchronized mode, and reads the base URL from ServerSetting
     * with the captured context. Retrofit rejects a base URL whose path does not end in "/".
     */
    val api = lazy {
        Retrofit.Builder()
            .baseUrl(ServerSetting.baseUrl(context))
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BlogApi::class.java)
    }

    /**
     * Each repository given api shares the same Lazy, so all of them end up on one Retrofit
     * instance and one OkHttpClient.
     */
    val accountRepository = AccountRepositoryImpl(api)
    val notificationRepository = NotificationRepositoryImpl(api)
    val entryRepository = EntryRepositoryImpl(api)
    val blogRepository = BlogRepositoryImpl(api)
    val userRepository = UserRepositoryImpl(api)
    val autoSaveRepository = AutoSaveRepository()
    val migrationPreference = MigrationPreference()
    val dataStore = DataStore()
    val entryDataStore = EntryDataStore()
    /**
     * PaymentRepositoryImpl also gets its own new PaymentAccountPreference, shared with no other
     * field.
     */
    val paymentRepository = PaymentRepositoryImpl(api, PaymentAccountPreference())
    val commentRepository = CommentRepositoryImpl(api)
    val replyRepository = object : ReplyRepository {}
    val draftRepository = object : DraftRepository {}
    val statsRepository = object : StatsRepository {}
    val feedRepository = FeedRepositoryImpl(api)
    val searchRepository = SearchRepositoryImpl()
    val dashboardRepository = DashboardRepositoryImpl(api)
    val authRepository = AuthRepositoryImpl(api)
    val preferenceRepository = PreferenceRepository()
    val deviceInfoPreference = DeviceInfoPreference()
    val appInfoRepository = AppInfoRepositoryImpl()
    val settingsRepository = SettingsRepository()
}
