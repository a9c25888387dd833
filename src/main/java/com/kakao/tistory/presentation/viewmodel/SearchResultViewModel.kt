/*
 * Holds search-result state: entry and blog search sources wrapped in SourceHolder, LiveData for
 * results and errors, a check against the signed-in user's blogs, and a blog click handler that
 * logs the click and then emits the blog name.
 */
package com.kakao.tistory.presentation.viewmodel

import analytics.ClickAction
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.kakao.tistory.domain.entity.Blog
import data.AccountRepositoryImpl
import data.EntryRepositoryImpl
import event.Event
import holder.SourceHolder
import repository.AccountRepository
import repository.BlogRepository
import repository.EntryRepository
import repository.SearchRepository
import tracking.buildLogExtra
import tracking.logUserAction
import util.sanitized

class SearchResultViewModel(
    val accountRepository: AccountRepository,
    entryRepository: EntryRepository,
    val blogRepository: BlogRepository,
    val searchRepository: SearchRepository
) : BaseViewModel() {
    /**
     * entryRepository must be an EntryRepositoryImpl.
     */
    val entryPagingSource = SourceHolder((entryRepository as EntryRepositoryImpl).entriesBySearch)
    val blogPagingSource = SourceHolder((entryRepository as EntryRepositoryImpl).blogsBySearch)
    val searchResults = MutableLiveData<Any>()
    val loading = MutableLiveData<Boolean>()
    val blogClickEvent = MutableLiveData<Event<String?>>()
    val errorMessage = MutableLiveData<String>()

    fun hasBlogWithName(name: String?): Boolean {
        val user = (accountRepository as AccountRepositoryImpl).user.value
        // A null user gives false, and a null owner or joined list counts as no match; a user
        // owning "a" and joined to "b" gets true for "b" and false for "c".
        return user?.let { it.ownerBlogs?.find { it.name == name } != null || it.joinedBlogs?.find { it.name == name } != null } ?: false
    }

    fun onBlogClick(blog: Blog, isEntry: Boolean) {
        logUserAction(
            pageName, sectionName,
            if (isEntry) ClickAction.CLICK_BLOG_OF_ENTRY else ClickAction.CLICK_BLOG,
            extra = buildLogExtra(
                url = "https://" + blog.serviceDomain,
                title = blog.title?.sanitized()
            )
        )
        // This uses value, not postValue, so onBlogClick must be called on the main thread.
        blogClickEvent.value = Event<String?>(blog.name)
    }
}
