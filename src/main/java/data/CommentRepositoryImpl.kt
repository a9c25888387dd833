/*
 * Fetches a post's donation comments from the server, with a failure returned as Result.Fail by
 * apiResult.
 */
package data

import api.BlogApi
import repository.CommentRepository

class CommentRepositoryImpl(api: Lazy<BlogApi>) : CommentRepository {
    private val api by api

    override suspend fun donationComments(blogName: String, entryId: Long, id: Long) = apiResult { api.donationComments(blogName, entryId, id) }
}
