/*
 * Supplies the notice settings screen with a paged notice list from the blog repository, account
 * state, a localized label, and entry and blog search sources wrapped in SourceHolder. The account
 * and entry repositories must be the Impl classes for the casts to succeed.
 */
package com.kakao.tistory.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.AppContextHolder.appContext
import base.BaseViewModel
import data.AccountRepositoryImpl
import data.EntryRepositoryImpl
import holder.SourceHolder
import net.daum.android.tistoryapp.R
import repository.AccountRepository
import repository.BlogRepository
import repository.EntryRepository

class SettingNoticeViewModel(
    accountRepository: AccountRepository,
    blogRepository: BlogRepository,
    entryRepository: EntryRepository
) : BaseViewModel() {
    val accountState = (accountRepository as AccountRepositoryImpl).accountState
    /**
     * Resolved once at construction, so it keeps the language active at that time.
     */
    val blogNameLabel: String = appContext.getString(R.string.label_setting_notice_blog_name)
    /**
     * Notices load 20 per page and are cached in viewModelScope, so they survive
     * configuration changes.
     */
    val noticeItems = Pager(PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20)) {
        NoticePagingSource(blogRepository)
    }.flow.cachedIn(viewModelScope)
    val entryPagingSource = SourceHolder((entryRepository as EntryRepositoryImpl).entriesBySearch)
    val blogPagingSource = SourceHolder((entryRepository as EntryRepositoryImpl).blogsBySearch)
    val loading = MutableLiveData<Boolean>()
}
