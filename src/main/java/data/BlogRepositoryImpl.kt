package data

import api.BlogApi
import repository.BlogRepository

class BlogRepositoryImpl(api: Lazy<BlogApi>) : BlogRepository {
    private val api by api

    override suspend fun notices(page: Int) = api.notices(page)
}
