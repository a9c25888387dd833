package repository

import android.util.LongSparseArray
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource

interface EntryRepository {
    val pagingSource: MutableLiveData<PagingSource<*, *>?>
    val listCache: MutableLiveData<LongSparseArray<Any>>
    val detailCache: MutableLiveData<LongSparseArray<Any>>
    val commentCache: MutableLiveData<LongSparseArray<Any>>
    val likeCache: MutableLiveData<LongSparseArray<Any>>
}
