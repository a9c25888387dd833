/*
 * Turns a suspend function that fetches one numbered page into a Paging source. A load uses the
 * given key, or page 1 on the first load. A success gives the items with the server's next page as
 * the next key, and a failure gives an IOException carrying the error's title.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.kakao.tistory.domain.entity.common.ItemListModel
import com.kakao.tistory.domain.entity.common.Result
import data.apiResult
import java.io.IOException

/** Pages (from 1) of a server list; a failed call is the page's error. */
open class ListPagingSource<T : Any>(private val page: suspend (Int) -> ItemListModel<T>) : PagingSource<Int, T>() {
    /**
     * With no refresh key, a refresh always starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> = when (val result = apiResult { page(params.key ?: 1) }) {
        is Result.Success -> LoadResult.Page(result.data.items.orEmpty(), null, result.data.nextPage)
        is Result.Fail -> LoadResult.Error(IOException(result.errorModel.title))
    }
}
