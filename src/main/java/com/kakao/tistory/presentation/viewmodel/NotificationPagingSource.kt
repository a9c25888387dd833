/*
 * Loads notification items page by page from the repository. Paging starts at page 1 when there is
 * no key, and the response's nextPage becomes the next key.
 */
package com.kakao.tistory.presentation.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.kakao.tistory.domain.entity.NotificationItem
import com.kakao.tistory.domain.entity.common.Result
import repository.NotificationRepository

/** The notifications tab's rows, page by page from 1. */
class NotificationPagingSource(private val notificationRepository: NotificationRepository) : PagingSource<Int, NotificationItem>() {
    /**
     * With no refresh key, a refresh starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, NotificationItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, NotificationItem> =
        when (val result = notificationRepository.notifications(params.key ?: 1, params.loadSize)) {
            is Result.Success -> LoadResult.Page(result.data.items.orEmpty(), null, result.data.nextPage)
            is Result.Fail -> LoadResult.Error(IllegalStateException(result.errorModel.title))
        }
}
