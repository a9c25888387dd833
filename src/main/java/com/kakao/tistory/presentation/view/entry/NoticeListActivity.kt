package com.kakao.tistory.presentation.view.entry

import aj.observeEvent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelLazy
import com.google.android.gms.internal.measurement.h3_2
import com.kakao.tistory.presentation.viewmodel.NoticeViewModel
import gb.rememberListState
import gg.BlogRoleType
import gi.NoticeLoadTask
import gi.TopViewModel
import j9.RefreshContainer
import j9.rememberRefreshState
import jh.RefreshAction
import net.daum.android.tistoryapp.R
import ph.NoticeBaseActivity
import ph.NoticeConfirmHandler
import ph.NoticeListHandler
import ph.NoticeViewModelHandler
import rd.CreationExtrasProducer
import rd.ViewModelDelegate
import rd.ViewModelProducer
import re.ObserverAdapter
import t0.o_2
import x.r0_2
import y6.CoroutineLauncher
import zb.ObserveEvent

class NoticeListActivity : NoticeBaseActivity(1) {

    private val topViewModel by ViewModelDelegate(
        this,
        ViewModelLazy(
            TopViewModel::class,
            ViewModelProducer(this, 1),
            ViewModelProducer(this, 0),
            CreationExtrasProducer(this, 0)
        )
    )

    val noticeViewModel by ViewModelDelegate(
        this,
        ViewModelLazy(
            NoticeViewModel::class,
            ViewModelProducer(this, 1),
            ViewModelProducer(this, 0),
            CreationExtrasProducer(this, 0)
        )
    )
    override val isTopBarVisible = false

    /**
     * -1 means no blog user id came with the intent.
     */
    private var blogUserId = -1L
    private var blogName: String? = null
    private var blogRoleType = BlogRoleType.USER

    @Composable
    override fun Content(modifier: o_2) {
        val ordinal = blogRoleType.ordinal
        // only the first four role types count as admin
        val isAdmin = ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3
        val listState = rememberListState()
        ListStateEffect(listState)
        NoticeList(listState, isAdmin, topViewModel, noticeViewModel)
        NoticeEvents()
    }

    @Composable
    fun NoticeEvents() {
        ObserveEvent(noticeViewModel.loadingState) { LoadingContent() }
        ObserveEvent(noticeViewModel.dialogState) { NoticeDialogContent(this@NoticeListActivity) }
    }

    @Composable
    fun NoticeList(
        lazyListState: r0_2,
        isAdmin: Boolean,
        topViewModel: TopViewModel,
        noticeViewModel: NoticeViewModel
    ) {
        RefreshContainer(rememberRefreshState(), RefreshAction(5, noticeViewModel)) {
            NoticeListContent(lazyListState, isAdmin, noticeViewModel, this@NoticeListActivity, topViewModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.extras?.let {
            blogUserId = it.getLong("EXTRA_BLOG_USER_ID", -1L)
            blogName = it.getString("EXTRA_NOTICE_BLOG_NAME")
            @Suppress("DEPRECATION")
            val serializable = it.getSerializable("EXTRA_NOTICE_BLOG_ROLE_TYPE")
            // A missing or wrong-typed role extra falls back to a plain user.
            blogRoleType = (serializable as? BlogRoleType) ?: BlogRoleType.USER
        }

        topViewModel.setText(getString(R.string.label_blog_notice))

        // The view model gets the blog fields only when a blog name was passed; without it they
        // stay unset, though the first load below still starts.
        blogName?.let {
            val model = noticeViewModel
            val roleType = blogRoleType
            model.blogUserId.l(blogUserId)
            model.blogName.l(it)
            model.blogRoleType.l(roleType)
            val ordinal = roleType.ordinal
            // Same admin rule as in the content: role ordinal 0 through 3.
            model.isAdmin.l(ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3)
        }

        val model = noticeViewModel
        // Every observer is bound to this activity's lifecycle, so updates stop once the screen is
        // destroyed.
        model.isLoading.observe(this, ObserverAdapter(10, NoticeListHandler(this, 0)))
        model.reloadRequest.observe(this, ObserverAdapter(10, NoticeViewModelHandler(model, 0)))
        model.loadMoreRequest.observe(this, ObserverAdapter(10, NoticeViewModelHandler(model, 1)))
        model.toastMessage.observe(this, ObserverAdapter(10, NoticeListHandler(this, 1)))
        observeEvent(model.confirmEvent, this, NoticeConfirmHandler(0, this, model))
        observeEvent(model.navigateEvent, this, NoticeListHandler(this, 2))
        observeEvent(model.messageEvent, this, NoticeListHandler(this, 3))
        observeEvent(model.refreshEvent, this, NoticeListHandler(this, 4))
        observeEvent(model.errorEvent, this, NoticeListHandler(this, 5))
        // Loading is switched on before the first load starts, so the indicator shows from the
        // start.
        model.isLoading.l(true)
        // The first notice load runs in the view model's scope, so it is cancelled when the view
        // model is cleared, not when the activity is recreated.
        CoroutineLauncher.launch(h3_2.R(model), null, 0, NoticeLoadTask(model, null), 3)

        title = getString(R.string.label_blog_notice)
    }
}
