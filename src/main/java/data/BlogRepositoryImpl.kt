/*
 * Wraps blog-related server calls, most of them through apiResult, so an HTTP or I/O failure comes
 * back as Result.Fail instead of being thrown; notices passes the server's answer straight
 * through. A successful blog lookup is also kept in blogCache for observers.
 */
package data

import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import api.BlogApi
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.domain.entity.common.Result
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import paging.BlogPagingSource
import repository.BlogRepository

class BlogRepositoryImpl(api: Lazy<BlogApi>) : BlogRepository {
    private val api by api

    /**
     * Each new paging source searches with the same query and sort, and PagingConfig asks for
     * pages of 20 items.
     */
    override fun searchBlogs(query: String, sort: String) = Pager(PagingConfig(pageSize = 20)) { BlogPagingSource(api, query, sort) }.flow

    override suspend fun notices(page: Int) = api.notices(page)

    /** The blog loaded last. */
    val blogCache = MutableLiveData<Blog?>()

    override suspend fun blog(name: String) = apiResult { api.blog(name) }.also { if (it is Result.Success) blogCache.value = it.data }

    override suspend fun closeBlog(name: String) = apiResult { api.closeBlog(name) }

    /**
     * Reduces the result to a pair: (true, null) when the server accepts the nickname, otherwise
     * (false, the error's title) so it can be shown.
     */
    override suspend fun checkNickname(nickname: String) = when (val result = apiResult { api.checkNickname(nickname) }) {
        is Result.Success -> true to null
        is Result.Fail -> false to result.errorModel.title
    }

    override suspend fun updateBlog(blog: Blog, logoUrl: String, title: String, description: String, nickname: String) =
        apiResult {
            api.updateBlog(blog.name.orEmpty(),
                mapOf("logoImageUrl" to logoUrl, "title" to title, "description" to description, "nickname" to nickname))
        }

    /**
     * Sends the bytes as one image body and returns the answer's "url" entry; getValue throws
     * NoSuchElementException if that key is absent, and apiResult catches only HTTP and I/O
     * exceptions.
     */
    override suspend fun uploadImage(image: ByteArray) =
        apiResult { api.uploadImage(image.toRequestBody("image/*".toMediaType())).getValue("url") }
}
