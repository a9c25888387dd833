package paging

import api.BlogApi
import com.kakao.tistory.domain.entity.Blog

/** Blogs found for [query], in the order [sort] names (the server's default when null). */
class BlogPagingSource(api: BlogApi, query: String, sort: String?) : ListPagingSource<Blog>({ api.searchBlogs(query, sort, it) })
