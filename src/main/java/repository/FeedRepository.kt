package repository

import androidx.paging.PagingData
import com.kakao.tistory.domain.entity.Blog
import kotlinx.coroutines.flow.Flow

/**
 * Here sort is not nullable, unlike the sort in BlogPagingSource.
 */
interface FeedRepository {
    /** The blogs the signed-in user follows, in the order of the sort keyword. */
    fun getFollowingFeeds(sort: String): Flow<PagingData<Blog>>
}
