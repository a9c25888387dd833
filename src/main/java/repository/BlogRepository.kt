package repository

import com.kakao.tistory.domain.entity.common.ItemListModel
import com.kakao.tistory.domain.entity.entry.EntryItem

/** The blog server's blogs: each screen adds the calls it makes. */
interface BlogRepository {
    /** A page (from 1) of the service's notices. */
    suspend fun notices(page: Int): ItemListModel<EntryItem>
}
