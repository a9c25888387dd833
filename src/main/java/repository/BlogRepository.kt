package repository

import androidx.paging.PagingData
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.domain.entity.common.ItemListModel
import com.kakao.tistory.domain.entity.common.Result
import com.kakao.tistory.domain.entity.entry.EntryItem
import kotlinx.coroutines.flow.Flow

/** The blog server's blogs: each screen adds the calls it makes. */
interface BlogRepository {
    /** Blogs matching [query], in the order of the sort keyword. */
    fun searchBlogs(query: String, sort: String): Flow<PagingData<Blog>>

    /** A page (from 1) of the service's notices. */
    suspend fun notices(page: Int): ItemListModel<EntryItem>

    /** A blog, with the signed-in user's role in it. */
    suspend fun blog(name: String): Result<Blog>

    /**
     * Result<Unit> carries no data: Success means the blog was closed, and Fail holds the server's
     * error.
     */
    suspend fun closeBlog(name: String): Result<Unit>

    /** Whether [nickname] is free, else false and the server's message. */
    suspend fun checkNickname(nickname: String): Pair<Boolean, String?>

    /** The blog as saved; an empty [logoUrl] removes the logo. */
    suspend fun updateBlog(blog: Blog, logoUrl: String, title: String, description: String, nickname: String): Result<Blog>

    /** The uploaded image's address. */
    suspend fun uploadImage(image: ByteArray): Result<String>
}
