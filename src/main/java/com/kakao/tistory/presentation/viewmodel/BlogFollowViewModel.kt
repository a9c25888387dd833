/*
 * Drives a two-tab screen of followed feeds and searched blogs. feedFlow re-queries the feed
 * repository for each sort value, and flatMapLatest drops the previous query's flow. blogFlow
 * combines the search text with the blog sort in the same way. Paging sources are stored here from
 * outside so that sort and query changes can invalidate them. The companion builds the sort
 * options for each tab.
 */
package com.kakao.tistory.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.AppContextHolder
import base.BaseViewModel
import com.kakao.tistory.domain.entity.SortItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import model.BlogFollowTab
import paging.BlogPagingSource
import paging.FeedPagingSource
import repository.BlogRepository
import repository.FeedRepository
import sort.BlogSortType
import sort.FeedSortType
import user.UserRepository

@OptIn(ExperimentalCoroutinesApi::class)
class BlogFollowViewModel(
    private val feedRepository: FeedRepository,
    private val blogRepository: BlogRepository,
    private val userRepository: UserRepository?
) : BaseViewModel() {    // 리스트
    val feedList = MutableLiveData<Any>()
    val blogList = MutableLiveData<Any>()
    
    // 검색어 입력 상태
    val searchQuery = MutableLiveData<String>()
    
    // 팔로우 중인 피드의 정렬 상태
    val feedSortState = MutableStateFlow("recency")
    
    // 팔로우 중인 피드 : 정렬 상태에 따라 갱신
    val feedFlow = feedSortState.flatMapLatest { sort ->
        feedRepository.getFollowingFeeds(sort)
    }
    
    // 검색한 블로그 : 검색어와 정렬 상태에 따라 갱신 | 기본값은 최신순 정렬
    val blogSortState = MutableStateFlow("recency")
    /**
     * combine emits only after both inputs have a value; searchQuery starts empty and asFlow emits
     * nothing until it is set, so no blog search runs before the first query.
     */
    val blogFlow = combine(searchQuery.asFlow(), blogSortState) { query, sort ->
        query to sort
    }.flatMapLatest { (query, sort) ->
        blogRepository.searchBlogs(query, sort)
    }
    
    /**
     * Counts start at zero and are Long.
     */
    val feedCount = MutableLiveData(0L)
    val blogCount = MutableLiveData(0L)
    
    val feedLoading = MutableLiveData<Boolean>()
    
    val blogLoading = MutableLiveData<Boolean>()
    
    /**
     * Paging sources kept so a sort or query change can invalidate them.
     */
    var feedPagingSource: FeedPagingSource? = null
    /**
     * Null until assigned from outside; every invalidate call here goes through a safe call and
     * does nothing while the field is null.
     */
    var blogPagingSource: BlogPagingSource? = null
    
    init {
        // The collector runs in viewModelScope and stops when the ViewModel is cleared.
        viewModelScope.launch {
            // StateFlow replays its current value, so this also runs once at start, before any
            // feedPagingSource may exist.
            feedSortState.collect { feedPagingSource?.invalidate() }
        }
    }
    
    companion object {
        /**
         * Maps each entry of the tab's sort enum to a sort item that holds its keyword and its
         * title, resolved through the application context.
         */
        fun createSortItems(type: BlogFollowTab): ArrayList<SortItem> {
            return when (type) {
                BlogFollowTab.FEED -> {
                    FeedSortType.entries.map {
                        SortItem.BlogFollowSortItem(
                            it.keyword,
                            AppContextHolder.appContext.getString(it.titleResourceId),
                        )
                    }
                }
                
                BlogFollowTab.BLOG -> {
                    BlogSortType.entries.map {
                        SortItem.BlogFollowSortItem(
                            it.keyword,
                            AppContextHolder.appContext.getString(it.titleResourceId),
                        )
                    }
                }
            } as ArrayList<SortItem>
        }
    }
    
    /**
     * Setting the query feeds blogFlow through asFlow, and both stored paging sources are
     * invalidated so they reload.
     */
    fun updateQuery(query: String) {
        searchQuery.value = query
        feedPagingSource?.invalidate()
        blogPagingSource?.invalidate()
    }
    
}
