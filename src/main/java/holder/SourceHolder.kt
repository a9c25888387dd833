package holder

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource

/** Makes a paging source per search query; [pages] gives a query's pages. */
class SourceHolder<T : Any>(private val source: (query: String) -> PagingSource<Int, T>) {
    /**
     * Each call builds a new Pager with 20 items per page.
     */
    fun pages(query: String) = Pager(PagingConfig(pageSize = 20)) { source(query) }.flow
}
