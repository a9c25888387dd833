package paging

import api.BlogApi
import com.kakao.tistory.domain.entity.Blog

/** The blogs the signed-in user follows, in the order [sort] names. */
class FeedPagingSource(api: BlogApi, sort: String) : ListPagingSource<Blog>({ api.followingFeeds(sort, it) })
