package data

import api.BlogApi
import repository.BlogRepository

class BlogRepositoryImpl(api: Lazy<BlogApi>) : BlogRepository {
    private val api by api
}
