/*
 * Shows a blog's notice list in Compose, with pull to refresh, paging when the last row scrolls
 * into view, and dialogs, toasts and deep links driven by NoticeViewModel. onCreate reads the blog
 * user id, name and role from the intent, copies them into the view model, then wires the view
 * model's LiveData and events to UI actions before starting the first load. The composables reach
 * the activity's logic only through view model fields, such as loadMoreRequest, which the observer
 * set up in onCreate answers with loadMore.
 */
package com.kakao.tistory.presentation.view.entry

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import api.ServerSetting
import com.kakao.android.base.model.ErrorModel
import com.kakao.tistory.presentation.viewmodel.NoticeViewModel
import dialog.DialogFragment
import gg.BlogRoleType
import gi.TopViewModel
import j9.RefreshContainer
import j9.rememberRefreshState
import kotlinx.coroutines.launch
import navigation.openDeepLink
import net.daum.android.tistoryapp.R
import screen.BaseComposeActivity
import util.observeEvent
import zb.ObserveEvent

class NoticeListActivity : BaseComposeActivity(1) {

    private val topViewModel by viewModels<TopViewModel>()

    val noticeViewModel by viewModels<NoticeViewModel>()
    override val isTopBarVisible = false

    /**
     * Stays -1 when the intent has no extras or no user id.
     */
    private var blogUserId = -1L
    private var blogName: String? = null
    private var blogRoleType = BlogRoleType.USER

    @Composable
    override fun Content(modifier: Modifier) {
        val ordinal = blogRoleType.ordinal
        // only the first four role types count as admin
        val isAdmin = ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3
        val listState = rememberLazyListState()
        ListStateEffect(listState)
        NoticeList(listState, isAdmin, topViewModel, noticeViewModel)
        NoticeEvents()
    }

    @Composable
    fun NoticeEvents() {
        ObserveEvent(noticeViewModel.loadingState) { LoadingContent() }
        ObserveEvent(noticeViewModel.dialogState) { NoticeDialogContent(this@NoticeListActivity) }
        // Each event from eventState replaces the dialog state that the observer above shows.
        LaunchedEffect(Unit) { noticeViewModel.eventState.collect { noticeViewModel.dialogState.value = it } }
    }

    /** Asks for the next page once the last row shows. */
    @Composable
    fun ListStateEffect(listState: LazyListState) {
        val atEnd by remember {
            // True only for a non-empty list whose last visible row is its last item: 20 items
            // with row 19 visible gives true, and an empty list gives false.
            derivedStateOf { listState.layoutInfo.run { totalItemsCount > 0 && visibleItemsInfo.lastOrNull()?.index == totalItemsCount - 1 } }
        }
        // Keyed on atEnd, so it runs once each time the end is reached rather than on every
        // scroll; LiveData notifies on every assignment, so repeated Unit values still trigger
        // loadMore.
        LaunchedEffect(atEnd) { if (atEnd) noticeViewModel.loadMoreRequest.value = Unit }
    }

    @Composable
    fun NoticeList(
        lazyListState: LazyListState,
        isAdmin: Boolean,
        topViewModel: TopViewModel,
        noticeViewModel: NoticeViewModel
    ) {
        RefreshContainer(rememberRefreshState(), { noticeViewModel.refresh() }) {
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
            // A missing extra or one of another type falls back to USER.
            blogRoleType = (serializable as? BlogRoleType) ?: BlogRoleType.USER
        }

        topViewModel.setText(getString(R.string.label_blog_notice))

        // The view model gets the blog fields only when a blog name was passed; without it they
        // stay unset and the first load below loads nothing.
        blogName?.let {
            val model = noticeViewModel
            val roleType = blogRoleType
            model.userIdLiveData.value = blogUserId
            model.blogName.value = it
            model.roleLiveData.value = roleType
            val ordinal = roleType.ordinal
            model.isAdmin.value = ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3
        }

        val model = noticeViewModel
        // Mirrors the loading flag into loadingState, which NoticeEvents watches to show the
        // loading content.
        model.loadingLiveData.observe(this, Observer { model.loadingState.value = it })
        model.reloadRequest.observe(this, Observer { model.refresh() })
        model.loadMoreRequest.observe(this, Observer { model.loadMore() })
        model.toastMessage.observe(this, Observer { toast(it) })
        model.confirmEvent.observeEvent(this) {
            DialogFragment(it.title, it.content, onConfirmClick = it.onConfirmClick, confirmText = it.confirmText,
                onDismissClick = it.onDismissClick, dismissText = it.dismissText).show(supportFragmentManager, null)
        }
        model.entryLiveData.observeEvent(this) {
            // Opens the entry by appending the blog name and entry id as path segments to the
            // server base URL.
            openDeepLink("${ServerSetting.baseUrl(this)}${model.blogName.value}/${it.id}", false)
        }
        // Message events carry a string resource id and error events an ErrorModel, falling back
        // to the default error text.
        model.messageLiveData.observeEvent(this) { toast(getString(it as Int)) }
        model.refreshEvent.observeEvent(this) { model.refresh() }
        model.errorLiveData.observeEvent(this) { toast((it as? ErrorModel)?.title ?: getString(R.string.label_error_default)) }
        // The loading flag is raised before the first page load starts and lowered only after
        // load(1) returns, on the main thread that viewModelScope uses.
        model.loadingLiveData.value = true
        model.viewModelScope.launch {
            model.load(1)
            model.loadingLiveData.value = false
        }

        title = getString(R.string.label_blog_notice)
    }

    private fun toast(text: String?) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
