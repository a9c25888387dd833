package repository

import com.kakao.tistory.domain.entity.Comment
import com.kakao.tistory.domain.entity.common.Result

/**
 * The comments read for donations on an entry.
 */
interface CommentRepository {
    /** The comments of a donation (or of the comment [id]) on an entry, oldest first. */
    suspend fun donationComments(blogName: String, entryId: Long, id: Long): Result<List<Comment>>
}
