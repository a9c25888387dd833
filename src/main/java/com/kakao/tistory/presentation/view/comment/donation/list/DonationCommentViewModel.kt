package com.kakao.tistory.presentation.view.comment.donation.list

import c6.FlowCache
import cg.AccountRepository
import cg.EntryRepository
import ch.DonationState
import ch.LoadingState
import ch.LogEvent
import com.google.android.gms.internal.measurement.h3_2
import com.kakao.tistory.presentation.view.comment.entry.PostCommentViewModel
import dg.CommentRepository
import dg.DraftRepository
import dg.ReplyRepository
import dg.StatsRepository
import dg.UserRepository
import e9.Arguments
import fh.FetchCommentsFlow
import ko.FlowFactory
import qh.CommentCompletion
import t4.MappedFlow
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

    var donationId: Long? = null

    override fun refresh(comPermaId: Long?, parentId: Long?, userComment: Boolean) {
        // Nothing loads until both the blog and entry are known; the passed comment and reply
        // flags are ignored.
        val blogId = blogId ?: return
        val entryId = entryId ?: return
        submitComment(
            blogId,
            entryId,
            LoadType.INIT,
            null,
            donationId,
            parentId
        )
    }

    override fun onComplete(commentCompletion: CommentCompletion) {
        // The donation id is attached to every completion so downstream handling keeps the
        // donation context.
        super.onComplete(commentCompletion.copy(donationId = donationId))
    }

    /**
     * Comments here cannot be edited or replied to, and entering or leaving edit mode does
     * nothing.
     */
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
            // A donation id takes priority over the comment perma id; with neither, or with no
            // entry id, nothing is fetched and no state is pushed.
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
            val commentFlow = FlowFactory.fetch(FetchCommentsFlow(this, blogName, entryId, id, null))
            // The paged flow is cached in the view model's scope, so collectors share one stream
            // that survives configuration changes.
            val cachedFlow = FlowCache.cachedIn(MappedFlow(commentFlow, this, 5), h3_2.R(this))
            // The comment perma id, not the chosen fetch id, goes with the state, so it stays null
            // when only a donation id was given.
            pushState(DonationState(cachedFlow, comPermaId))
        }
    }

    override fun showDonationDialog(donationId: Long) {
        Arguments.of("resultType", 2)
        pushEvent(LogEvent(false))
    }

    override fun setLoading(isLoading: Boolean) {
        pushState(LoadingState(isLoading))
    }
}
