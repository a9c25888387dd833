/*
 * Drives the home dashboard. It exposes the dashboard, blog and count sources that the
 * repositories already hold, next to its own LiveData, and builds a statistics card set from
 * trend, referer log and referer keyword data. The dashboard is fetched once when the view model
 * is created and again on each refreshBlog call. A successful fetch is handed to the repository,
 * and a failure goes to handleError. refreshBlog validates the account's current blog first. It
 * then starts the dashboard fetch and the statistics load as two separate coroutines, so either
 * may finish first.
 */
package com.kakao.tistory.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.kakao.tistory.data.model.HomeItem
import com.kakao.tistory.data.model.StatisticsItem
import com.kakao.tistory.data.model.common.EmojiErrorModel
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.domain.entity.common.Result
import data.DashboardRepository
import kotlinx.coroutines.launch
import livedata.EventWrapper
import repository.AccountRepository
import repository.EntryRepository

class HomeViewModel(val accountRepository: AccountRepository,
                    val dashboardRepository: DashboardRepository,
                    entryRepository: EntryRepository) : BaseViewModel() {

    val blogLiveData = MutableLiveData<Blog?>()

    val statisticsLiveData = MutableLiveData<HomeItem.Statistics>()
    val trendLiveData = MutableLiveData<StatisticsItem>()
    val refererLogLiveData = MutableLiveData<StatisticsItem>()
    /**
     * Set only by a successful referer keyword load in loadStatistics. A failed load leaves the
     * previous value in place.
     */
    var refererKeyword: StatisticsItem.RefererKeyword? = null
    val refererKeywordLiveData = MutableLiveData<StatisticsItem>()

    val statisticsLoadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<String>()

    val selectedPeriodLiveData = MutableLiveData<String?>()

    val entryCountFlow = EventWrapper(entryRepository.entryCount)
    val entryCountLiveData = entryRepository.entryCountLiveData

    val visitorCountFlow = EventWrapper(entryRepository.visitorCount)

    val commentCountFlow = EventWrapper(entryRepository.commentCount)

    val subscriberCountFlow = EventWrapper(entryRepository.subscriberCount)

    val blogLiveDataSource = accountRepository.blogLiveData
    val blogCache = accountRepository.blogCache

    val dashboardLiveData = dashboardRepository.dashboardLiveData

    val noticeLiveData = MutableLiveData<String>()

    init {
        viewModelScope.launch {
            // This first fetch does not touch the loading flag, unlike the same fetch in
            // refreshBlog.
            when (val result = dashboardRepository.getDashboard()) {
                is Result.Success -> dashboardRepository.updateDashboard(result.data)
                is Result.Fail -> handleError(result.errorModel)
            }
        }
    }

    /**
     * Adds three items in a fixed order: trend, referer log, then referer keyword. A call that
     * fails still adds a placeholder of the matching type, so a failure never shortens the list.
     */
    suspend fun loadStatistics(defaultDomain: String): HomeItem.Statistics {
        val statistics = HomeItem.Statistics()

        // 실패한 항목은 에러 제목을 담은 빈 항목으로 추가
        when (val result = dashboardRepository.trend(defaultDomain)) {
            is Result.Success -> statistics.items.add(result.data)
            is Result.Fail -> statistics.items.add(StatisticsItem.Trend().apply {
                // Only the error title is copied into the placeholder; its other fields keep their
                // defaults.
                exception = result.errorModel.title
            })
        }

        // The same domain as the trend request is used, with null as the second argument.
        when (val result = dashboardRepository.refererLog(defaultDomain, null)) {
            is Result.Success -> statistics.items.add(result.data)
            is Result.Fail -> statistics.items.add(StatisticsItem.RefererLog().apply {
                exception = result.errorModel.title
            })
        }

        when (val result = dashboardRepository.refererKeyword(defaultDomain)) {
            is Result.Success -> {
                refererKeyword = result.data
                statistics.items.add(result.data)
            }
            is Result.Fail -> statistics.items.add(StatisticsItem.RefererKeyword().apply {
                exception = result.errorModel.title
            })
        }

        statistics.run {
            // Title and domain come from the account's current blog, not from the defaultDomain
            // argument. With no blog, both become empty strings.
            title = blogLiveDataSource.value?.title ?: ""
            this.defaultDomain = blogLiveDataSource.value?.defaultDomain ?: ""
        }

        return statistics
    }

    fun refreshBlog() {
        // Each early exit below shows the generic error message and starts no load.
        val blog = blogLiveDataSource.value ?: run {
            showErrorMessage()
            return
        }

        if (blog.name.isNullOrBlank()) {
            showErrorMessage()
            return
        }

        // When isUnavailableBlog returns true the blog error is shown and nothing is loaded.
        if (BaseViewModel.isUnavailableBlog(blog)) {
            showBlogError(blog, EmojiErrorModel.Emoji.Cloud)
            return
        }

        clearError()

        // The blog name is used as the domain passed to loadStatistics.
        val defaultDomain = blog.name ?: run {
            showErrorMessage()
            return
        }

        // The loading flag covers only the dashboard fetch and is cleared after success or
        // failure. The statistics coroutine never sets it.
        loadingLiveData.value = true
        viewModelScope.launch {
            when (val result = dashboardRepository.getDashboard()) {
                is Result.Success -> dashboardRepository.updateDashboard(result.data)
                is Result.Fail -> handleError(result.errorModel)
            }
            loadingLiveData.value = false
        }

        viewModelScope.launch {
            // The statistics value is published once, after all three statistics requests have
            // returned.
            statisticsLiveData.value = loadStatistics(defaultDomain)
        }
    }
}
