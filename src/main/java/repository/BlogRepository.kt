package repository

import androidx.paging.PagingData
import com.kakao.tistory.domain.entity.Blog
import kotlinx.coroutines.flow.Flow

/** The blog server's blogs: each screen adds the calls it makes. */
interface BlogRepository {
    /** Blogs matching [query], in the order of the sort keyword. */
    fun searchBlogs(query: String, sort: String): Flow<PagingData<Blog>>
}
