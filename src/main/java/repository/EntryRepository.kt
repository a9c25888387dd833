package repository

import android.util.LongSparseArray
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import com.kakao.tistory.domain.entity.common.ItemListModel
import com.kakao.tistory.domain.entity.common.Result
import com.kakao.tistory.domain.entity.entry.EntryItem
import com.kakao.tistory.domain.entity.entry.EntryVisibilityType
import kotlinx.coroutines.flow.MutableStateFlow

interface EntryRepository {
    val pagingSource: MutableLiveData<PagingSource<*, *>?>
    val listCache: MutableLiveData<LongSparseArray<Any>>
    val detailCache: MutableLiveData<LongSparseArray<Any>>
    val commentCache: MutableLiveData<LongSparseArray<Any>>
    val likeCache: MutableLiveData<LongSparseArray<Any>>
    val entryCount: MutableStateFlow<Int>
    val visitorCount: MutableStateFlow<Int>

    /** A page (from 1) of a blog's posts, or of its notices. */
    suspend fun entries(blogName: String, page: Int, notice: Boolean): Result<ItemListModel<EntryItem>>

    /** The entry as changed on the server; [password] is a protected entry's. */
    suspend fun changeVisibility(password: String, item: EntryItem, type: EntryVisibilityType): Result<EntryItem>
}
