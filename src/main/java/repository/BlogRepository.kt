package repository

import androidx.paging.PagingData
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.domain.entity.common.ItemListModel
import com.kakao.tistory.domain.entity.entry.EntryItem
import kotlinx.coroutines.flow.Flow

/** The blog server's blogs: each screen adds the calls it makes. */
interface BlogRepository {
    /** Blogs matching [query], in the order of the sort keyword. */
    fun searchBlogs(query: String, sort: String): Flow<PagingData<Blog>>

    /** A page (from 1) of the service's notices. */
    suspend fun notices(page: Int): ItemListModel<EntryItem>
}
