package data

import android.util.LongSparseArray
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import api.BlogApi
import repository.EntryRepository

class EntryRepositoryImpl(api: Lazy<BlogApi>) : EntryRepository {
    private val api by api

    override val pagingSource = MutableLiveData<PagingSource<*, *>?>()
    override val listCache = MutableLiveData(LongSparseArray<Any>())
    override val detailCache = MutableLiveData(LongSparseArray<Any>())
    override val commentCache = MutableLiveData(LongSparseArray<Any>())
    override val likeCache = MutableLiveData(LongSparseArray<Any>())
}
