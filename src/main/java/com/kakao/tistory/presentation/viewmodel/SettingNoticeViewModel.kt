package com.kakao.tistory.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import cache.cacheIn
import com.google.android.gms.internal.measurement.h3_2
import data.AccountRepositoryImpl
import data.EntryRepositoryImpl
import holder.SourceHolder
import net.daum.android.tistoryapp.R
import pager.PageLoader
import paging.PageConfig
import repository.AccountRepository
import repository.BlogRepository
import repository.EntryRepository
import util.appContext

class SettingNoticeViewModel(
    accountRepository: AccountRepository,
    blogRepository: BlogRepository,
    entryRepository: EntryRepository
) : BaseViewModel() {
    val accountState = (accountRepository as AccountRepositoryImpl).accountState
    val blogNameLabel: String = appContext.getString(R.string.label_setting_notice_blog_name)
    /**
     * Notices load 20 per page and are cached in the scope from h3_2.R(this), so they survive
     * configuration changes.
     */
    val noticeItems = PageLoader(PageConfig(20, 10, 20)) {
        NoticePagingSource(blogRepository)
    }.stream.cacheIn(h3_2.R(this))
    /**
     * Requires an EntryRepositoryImpl, otherwise construction throws ClassCastException.
     */
    val entryPagingSource = SourceHolder((entryRepository as EntryRepositoryImpl).entriesBySearch)
    val blogPagingSource = SourceHolder(entryRepository.blogsBySearch)
    val loading = MutableLiveData<Boolean>()
}
