/*
 * Exposes the followed blogs' feed as a flow of pages of 20, with each new paging source built
 * with the chosen sort.
 */
package data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import api.BlogApi
import paging.FeedPagingSource
import repository.FeedRepository

class FeedRepositoryImpl(api: Lazy<BlogApi>) : FeedRepository {
    private val api by api

    override fun getFollowingFeeds(sort: String) = Pager(PagingConfig(pageSize = 20)) { FeedPagingSource(api, sort) }.flow
}
