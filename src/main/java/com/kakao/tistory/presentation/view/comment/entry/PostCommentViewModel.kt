/*
 * A base view model for an entry's comment screen. It offers two shared flows: state, which
 * replays the latest value, and event, which only buffers. Every open hook does nothing or returns
 * true here, so subclasses override only what they need. Only commentRepository is kept as a
 * property; the other constructor arguments are not stored.
 */
package com.kakao.tistory.presentation.view.comment.entry

import base.BaseViewModel
import bh.StateModel
import kotlinx.coroutines.flow.MutableSharedFlow
import qh.CommentCompletion
import repository.AccountRepository
import repository.CommentRepository
import repository.DraftRepository
import repository.EntryRepository
import repository.ReplyRepository
import repository.StatsRepository
import user.UserRepository
import wf.LoadType

/** An entry's comments: what the comment screen loads and pushes as states. */
open class PostCommentViewModel(
    accountRepository: AccountRepository,
    entryRepository: EntryRepository,
    protected val commentRepository: CommentRepository,
    replyRepository: ReplyRepository,
    userRepository: UserRepository,
    tagRepository: UserRepository,
    donationRepository: UserRepository,
    draftRepository: DraftRepository,
    statsRepository: StatsRepository,
) : BaseViewModel(), StateModel {
    var blogName: String? = null
    var entryId: Long? = null

    /**
     * replay = 1 hands the latest state to a collector that arrives late. The extra buffer of 16
     * lets tryEmit succeed without suspending while collectors lag.
     */
    override val state = MutableSharedFlow<Any>(replay = 1, extraBufferCapacity = 16)
    /**
     * Without replay, an event emitted while nothing collects is dropped rather than kept for a
     * later collector.
     */
    override val event = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    open fun refresh(comPermaId: Long?, parentId: Long?, userComment: Boolean) {}

    open fun onComplete(commentCompletion: CommentCompletion) {}

    open fun isCommentEditable() = true

    open fun isReplyAllowed() = true

    open fun onEnterEditMode() {}

    open fun onExitEditMode() {}

    open fun submitComment(blogName: String, entryId: Long?, loadType: LoadType, content: String?, donationId: Long?, comPermaId: Long?) {}

    open fun showDonationDialog(donationId: Long) {}

    open fun setLoading(isLoading: Boolean) {}

    fun pushState(state: Any) {
        // tryEmit never suspends. Once slow collectors fill the buffer it returns false, and that
        // value is lost because the result is ignored.
        this.state.tryEmit(state)
    }

    fun pushEvent(event: Any) {
        this.event.tryEmit(event)
    }
}
