/*
 * Lists the notices from SettingNoticeViewModel in a plain Compose list. A remembered
 * PagingDataPresenter collects each PagingData from the flow. On every paging event, the presenter
 * copies its snapshot into Compose state so the list recomposes. Each drawn row reports its index
 * back to the presenter, which lets paging fetch the next page, and the row then draws its title
 * from the copied snapshot.
 */
package com.kakao.tistory.presentation.view.entry

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.kakao.tistory.domain.entity.entry.EntryItem
import com.kakao.tistory.presentation.viewmodel.SettingNoticeViewModel
import kotlinx.coroutines.flow.collectLatest
import screen.BaseComposeActivity

/** The service's notices, under the view model's label; reading a row asks for the next page near the end. */
class SettingNoticeActivity : BaseComposeActivity(0) {
    private val viewModel by viewModels<SettingNoticeViewModel>()

    @Composable
    override fun Content(modifier: Modifier) {
        val presenter = remember {
            object : PagingDataPresenter<EntryItem>(AndroidUiDispatcher.Main) {
                /**
                 * Holding the snapshot in Compose state is what makes a new page redraw the list.
                 * Reading from this copy does not report which index was read.
                 */
                var shown by mutableStateOf(snapshot())

                override suspend fun presentPagingDataEvent(event: PagingDataEvent<EntryItem>) {
                    shown = snapshot()
                }
            }
        }
        // Keyed on the presenter, so collection starts once. collectLatest drops the previous
        // PagingData when a new one arrives.
        LaunchedEffect(presenter) { viewModel.noticeItems.collectLatest(presenter::collectFrom) }
        Column(modifier.fillMaxSize().background(Color.White).padding(16.dp)) {
            BasicText(viewModel.blogNameLabel, style = TextStyle(fontSize = 20.sp))
            LazyColumn {
                items(presenter.shown.size) {
                    // The return value is ignored. The call matters for its side effect: it tells
                    // paging which index was read, so pages load as the user nears the end.
                    presenter[it]
                    // A null item or a missing title shows as empty text.
                    BasicText(presenter.shown[it]?.title.orEmpty(), Modifier.padding(vertical = 12.dp))
                }
            }
        }
    }
}
