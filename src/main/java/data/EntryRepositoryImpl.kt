/*
 * Gathers post-related state and calls: per-id caches held in observable sparse arrays, counters
 * as state flows, paging sources for search, and two server calls wrapped by apiResult. The caches
 * and counters start empty or at zero, and nothing in this class writes to them.
 */
package data

import android.util.LongSparseArray
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import api.BlogApi
import com.kakao.tistory.domain.entity.common.ItemListModel
import com.kakao.tistory.domain.entity.entry.EntryItem
import com.kakao.tistory.domain.entity.entry.EntryVisibilityType
import kotlinx.coroutines.flow.MutableStateFlow
import paging.BlogPagingSource
import paging.ListPagingSource
import repository.EntryRepository

class EntryRepositoryImpl(api: Lazy<BlogApi>) : EntryRepository {
    private val api by api

    override val pagingSource = MutableLiveData<PagingSource<*, *>?>()
    /**
     * Each cache starts as one empty LongSparseArray keyed by a long id.
     */
    override val listCache = MutableLiveData(LongSparseArray<Any>())
    override val detailCache = MutableLiveData(LongSparseArray<Any>())
    override val commentCache = MutableLiveData(LongSparseArray<Any>())
    override val likeCache = MutableLiveData(LongSparseArray<Any>())
    val entryListState = MutableLiveData<ItemListModel<EntryItem>?>()
    val noticeCache = MutableLiveData(LongSparseArray<Any>())
    val recentCache = MutableLiveData(LongSparseArray<Any>())
    val popularCache = MutableLiveData(LongSparseArray<Any>())
    val searchCache = MutableLiveData(LongSparseArray<Any>())

    /** Posts and blogs the server finds for a search query. */
    val entriesBySearch = { query: String -> ListPagingSource { this.api.searchEntries(query, it) } }
    /**
     * Passes null where searchBlogs in the blog repository passes its sort.
     */
    val blogsBySearch = { query: String -> BlogPagingSource(this.api, query, null) }

    override suspend fun entries(blogName: String, page: Int, notice: Boolean) = apiResult { api.entries(blogName, page, notice) }

    override suspend fun changeVisibility(password: String, item: EntryItem, type: EntryVisibilityType) =
        apiResult { api.changeVisibility(item.id ?: -1, mapOf("visibility" to type.value, "password" to password)) }

    /**
     * Counters start at 0; the entry count exists both as a StateFlow and as a LiveData, and each
     * is set separately.
     */
    override val entryCount = MutableStateFlow(0)
    override val entryCountLiveData = MutableLiveData(0)
    override val visitorCount = MutableStateFlow(0)
    override val commentCount = MutableStateFlow(0)
    override val subscriberCount = MutableStateFlow(0)
}
