package ch

import androidx.paging.PagingData
import com.kakao.tistory.domain.entity.Comment
import kotlinx.coroutines.flow.Flow

/** A donation's comments to show; [comPermaId] is the comment asked for, if any. */
class DonationState(val flow: Flow<PagingData<Comment>>, val comPermaId: Long?)

/**
 * Carries the loading flag as a state.
 */
class LoadingState(val isLoading: Boolean)

class LogEvent(val donation: Boolean)
