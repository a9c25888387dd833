/*
 * Compose pieces of the notice list screen. NoticeListContent draws a back arrow that finishes the
 * activity, the top view model's title and a lazy list of the notice view model's entries. Tapping
 * a NoticeRow posts its item to entryLiveData. For admins, each row can open an inline row of
 * visibility choices, and a choice goes to onEntryClick with the row's index. LoadingContent and
 * NoticeDialogContent are separate full-screen layers, and the dialog's OK clears dialogState.
 */
package com.kakao.tistory.presentation.view.entry

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.kakao.tistory.domain.entity.entry.EntryItem
import com.kakao.tistory.domain.entity.entry.EntryVisibilityType
import com.kakao.tistory.presentation.viewmodel.NoticeViewModel
import event.Event
import gi.TopViewModel
import net.daum.android.tistoryapp.R

/** The top bar with its title and back, then the notices; an admin gets a visibility menu per notice. */
@Composable
fun NoticeListContent(listState: LazyListState, isAdmin: Boolean, viewModel: NoticeViewModel, activity: Activity, topViewModel: TopViewModel) {
    Column(Modifier.fillMaxSize().background(Color.White)) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            BasicText("←", Modifier.clickable { activity.finish() }.padding(end = 16.dp), TextStyle(fontSize = 20.sp))
            BasicText(topViewModel.title, style = TextStyle(fontSize = 20.sp))
        }
        LazyColumn(Modifier.fillMaxSize(), listState) {
            // The index is passed on, so onEntryClick knows which list position the change
            // concerns.
            itemsIndexed(viewModel.entryList) { index, state -> NoticeRow(index, state.data, isAdmin, viewModel) }
        }
    }
}

@Composable
private fun NoticeRow(index: Int, item: EntryItem, isAdmin: Boolean, viewModel: NoticeViewModel) {
    // This flag lives only while the row is composed. A row scrolled out of the LazyColumn and
    // back in starts with the menu closed.
    var menuOpen by remember { mutableStateOf(false) }
    // Setting value directly needs the main thread, which click handlers run on. Wrapping the item
    // in an Event marks each tap as a new event.
    Column(Modifier.fillMaxWidth().clickable { viewModel.entryLiveData.value = Event(item) }.padding(16.dp, 12.dp)) {
        BasicText(item.title.orEmpty(), style = TextStyle(fontSize = 16.sp))
        Row(Modifier.padding(top = 4.dp)) {
            // The label comes from the enum constant whose value equals item.visibility. If none
            // matches, no label is drawn.
            EntryVisibilityType.entries.firstOrNull { it.value == item.visibility }?.let { BasicText(visibilityLabel(it)) }
            if (isAdmin) {
                BasicText(stringResource(R.string.label_notice_visibility_menu), Modifier.clickable { menuOpen = !menuOpen }.padding(start = 16.dp))
            }
        }
        // Picking any type, the current one included, closes the menu and calls onEntryClick with
        // that type.
        if (menuOpen) Row(Modifier.padding(top = 8.dp)) {
            EntryVisibilityType.entries.forEach { type ->
                BasicText(visibilityLabel(type), Modifier.clickable {
                    menuOpen = false
                    viewModel.onEntryClick(index, item, type)
                }.background(Color(0xFFE0E0E0)).padding(8.dp))
                BasicText(" ")
            }
        }
    }
}

@Composable
private fun visibilityLabel(type: EntryVisibilityType) = stringResource(
    when (type) {
        EntryVisibilityType.PUBLIC -> R.string.label_notice_visibility_public
        EntryVisibilityType.PROTECTED -> R.string.label_notice_visibility_protected
        EntryVisibilityType.PRIVATE -> R.string.label_notice_visibility_private
    }
)

@Composable
fun LoadingContent() {
    val label = stringResource(R.string.label_notice_loading)
    Box(Modifier.fillMaxSize(), Alignment.Center) {
        // The grey circle carries the loading text as its content description, so accessibility
        // services can announce it.
        Box(Modifier.size(40.dp).background(Color.Gray, CircleShape).semantics { contentDescription = label })
    }
}

/** The effect in dialogState (no permission) as a message with OK, which clears it. */
@Composable
fun NoticeDialogContent(activity: NoticeListActivity) {
    val viewModel = activity.noticeViewModel
    // The 0x80 alpha makes a half-transparent black backdrop that dims the whole screen behind the
    // message.
    Box(Modifier.fillMaxSize().background(Color(0x80000000)), Alignment.Center) {
        Column(Modifier.background(Color.White).padding(24.dp)) {
            BasicText(stringResource(R.string.label_notice_no_permission))
            // OK only sets dialogState to null. Hiding this layer is left to whatever observes
            // that state.
            BasicText(stringResource(android.R.string.ok), Modifier.clickable { viewModel.dialogState.value = null }.padding(top = 16.dp))
        }
    }
}
