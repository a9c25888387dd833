/*
 * Loads a fixed set of comments for one entry into a single Paging page and publishes it, with
 * loading flags, through the inherited state stream. Both refresh and submitComment end in one
 * repository call keyed by blog name, entry id and a chosen id, and refresh does nothing until the
 * inherited blogName and entryId fields are set. Editing and replies are switched off, and
 * completions are tagged with the current donationId.
 */
package com.kakao.tistory.presentation.view.comment.donation.list

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import ch.DonationState
import ch.LoadingState
import ch.LogEvent
import com.kakao.tistory.domain.entity.common.Result
import com.kakao.tistory.presentation.view.comment.entry.PostCommentViewModel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import qh.CommentCompletion
import repository.AccountRepository
import repository.CommentRepository
import repository.DraftRepository
import repository.EntryRepository
import repository.ReplyRepository
import repository.StatsRepository
import user.UserRepository
import wf.LoadType

class DonationCommentViewModel(
    accountRepository: AccountRepository,
    entryRepository: EntryRepository,
    commentRepository: CommentRepository,
    replyRepository: ReplyRepository,
    userRepository: UserRepository,
    tagRepository: UserRepository,
    donationRepository: UserRepository,
    draftRepository: DraftRepository,
    statsRepository: StatsRepository,
    donationSource: DraftRepository,
) : PostCommentViewModel(
    accountRepository,
    entryRepository,
    commentRepository,
    replyRepository,
    userRepository,
    tagRepository,
    donationRepository,
    draftRepository,
    statsRepository
) {
    val donationSource: DraftRepository = donationSource

    /**
     * Set from outside; when non-null it takes priority over the comment id in submitComment and
     * is copied into every completion.
     */
    var donationId: Long? = null

    override fun refresh(comPermaId: Long?, parentId: Long?, userComment: Boolean) {
        // Nothing loads until both the blog and entry are known; the passed parent id and comment
        // flag are ignored.
        val blogName = blogName ?: return
        val entryId = entryId ?: return
        submitComment(
            blogName,
            entryId,
            LoadType.INIT,
            null,
            donationId,
            comPermaId
        )
    }

    override fun onComplete(commentCompletion: CommentCompletion) {
        super.onComplete(commentCompletion.copy(donationId = donationId))
    }

    override fun isCommentEditable(): Boolean {
        return false
    }

    override fun isReplyAllowed(): Boolean {
        return false
    }

    override fun onEnterEditMode() {
    }

    override fun onExitEditMode() {
    }

    override fun submitComment(
        blogName: String,
        entryId: Long?,
        loadType: LoadType,
        content: String?,
        donationId: Long?,
        comPermaId: Long?
    ) {
        entryId?.let {
            // Picks donationId first, then comPermaId: donationId 5 with comPermaId 9 gives 5,
            // null with 9 gives 9, and both null returns without pushing any state.
            val id = when {
                donationId != null -> {
                    donationId
                }
                comPermaId != null -> {
                    comPermaId
                }
                else -> {
                    null
                }
            } ?: return
            // The flow is cold, so the loading flags and the repository call run only when the UI
            // collects it; a failed result goes to handleError and emits nothing, leaving an empty
            // list.
            val commentFlow = flow {
                setLoading(true)
                val result = commentRepository.donationComments(blogName, entryId, id)
                setLoading(false)
                when (result) {
                    is Result.Success -> emit(result.data)
                    is Result.Fail -> handleError(result.errorModel)
                }
            }
            // cachedIn keeps the loaded page in viewModelScope, so collecting again, as after a
            // configuration change, reuses it instead of calling the repository again.
            val cachedFlow = commentFlow.map { PagingData.from(it) }.cachedIn(viewModelScope)
            pushState(DonationState(cachedFlow, comPermaId))
        }
    }

    override fun showDonationDialog(donationId: Long) {
        "resultType" to 2
        pushEvent(LogEvent(false))
    }

    override fun setLoading(isLoading: Boolean) {
        pushState(LoadingState(isLoading))
    }
}
