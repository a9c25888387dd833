package data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import api.BlogApi
import paging.BlogPagingSource
import repository.BlogRepository

class BlogRepositoryImpl(api: Lazy<BlogApi>) : BlogRepository {
    private val api by api

    override fun searchBlogs(query: String, sort: String) = Pager(PagingConfig(pageSize = 20)) { BlogPagingSource(api, query, sort) }.flow

    override suspend fun notices(page: Int) = api.notices(page)
}
