/*
 * Compose UI for a blog's post list, backed by a BlogViewModel. asState turns the blog LiveData
 * into Compose state, the rows come from vm.postItems, and the visibility and password buttons
 * call back into the view model. Paging works through a trailing item that exists while nextPage
 * is set: when it composes, it marks more-loading and sends the current query again.
 * observeEntryEvents links the view model's one-off events to toasts for a fragment's view
 * lifecycle.
 */
package blog

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.kakao.tistory.domain.entity.BlogItem
import com.kakao.tistory.domain.entity.entry.EntryItem
import com.kakao.tistory.domain.entity.entry.EntryVisibilityType
import com.kakao.tistory.presentation.viewmodel.BlogViewModel
import net.daum.android.tistoryapp.R
import util.observeEvent

/** The blog's title and description, [actions] under them, then its posts, more loaded at the end of the list. */
@Composable
fun BlogContent(vm: BlogViewModel, actions: @Composable () -> Unit) {
    val blog by vm.blog.asState()
    LazyColumn(Modifier.fillMaxSize().background(Color.White).padding(16.dp)) {
        item {
            BasicText(blog?.title.orEmpty(), style = TextStyle(fontSize = 22.sp))
            BasicText(blog?.description.orEmpty(), Modifier.padding(vertical = 4.dp))
            Row(Modifier.padding(vertical = 8.dp)) { actions() }
        }
        // A row that is not a post, or a post without an entry, renders nothing.
        itemsIndexed(vm.postItems) { position, post ->
            (post.item as? BlogItem.Post)?.entryItem?.let { PostRow(vm, position, it) }
        }
        if (vm.nextPage != null) item {
            // The effect is keyed on the list size, so while the trailing item stays composed it
            // runs again only when a load adds rows. A page that adds no rows leaves the key
            // unchanged, and no further load starts from here.
            LaunchedEffect(vm.postItems.size) {
                vm.isMoreLoading = true
                vm.setQuery(vm.currentQuery)
            }
        }
    }
}

/** A post's title, its visibility menu and, for a protected post, the password copy. */
@Composable
private fun PostRow(vm: BlogViewModel, position: Int, entry: EntryItem) = Column(Modifier.padding(vertical = 8.dp)) {
    BasicText(entry.title.orEmpty(), Modifier.clickable { vm.onEntryClick(entry) }, style = TextStyle(fontSize = 17.sp))
    Row(Modifier.padding(top = 4.dp)) {
        // One button for each visibility value; the button whose value equals the post's current
        // visibility is shown selected.
        EntryVisibilityType.values().forEach { type ->
            val label = when (type) {
                // The when covers every enum value with no else branch, so adding a visibility
                // type needs a label here before it compiles.
                EntryVisibilityType.PUBLIC -> R.string.label_blog_visibility_public
                EntryVisibilityType.PROTECTED -> R.string.label_blog_visibility_protected
                EntryVisibilityType.PRIVATE -> R.string.label_blog_visibility_private
            }
            BlogAction(stringResource(label), entry.visibility == type.value) { vm.onVisibilityClick(position, entry, type) }
        }
        // The copy button appears only for a protected post that carries a password.
        if (entry.visibility == EntryVisibilityType.PROTECTED.value && entry.password != null) {
            BlogAction(stringResource(R.string.label_blog_copy_password)) { vm.onPasswordCopy(entry) }
        }
    }
}

/** A word as a button; a selected one is filled. */
@Composable
fun BlogAction(text: String, selected: Boolean = false, onClick: () -> Unit) = BasicText(
    text,
    Modifier.padding(end = 8.dp).semantics { this.selected = selected }
        .background(if (selected) Color(0xFF3A6FD8) else Color(0xFFE4E4E4)).clickable(onClick = onClick)
        .padding(horizontal = 10.dp, vertical = 6.dp),
    style = TextStyle(color = if (selected) Color.White else Color.Black)
)

/** The LiveData's value as Compose state. */
@Composable
fun <T> LiveData<T>.asState(): State<T?> {
    // Keyed on the LiveData, the state starts from its current value, which is null before
    // anything is set.
    val state = remember(this) { mutableStateOf(value) }
    // observeForever is not tied to a lifecycle, so onDispose must remove the observer; otherwise
    // it keeps writing state after the composable leaves.
    DisposableEffect(this) {
        val observer = Observer<T> { state.value = it }
        observeForever(observer)
        onDispose { removeObserver(observer) }
    }
    return state
}

/** What a post list's events show; the role mapping is kept current for onEntryClick. */
fun Fragment.observeEntryEvents(vm: BlogViewModel) {
    // The observer does nothing itself; it keeps the LiveData observed while the view exists.
    vm.canViewRestricted.observe(viewLifecycleOwner) {}
    vm.copyToastEvent.observeEvent(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
    vm.restrictEvent.observeEvent(viewLifecycleOwner) {
        Toast.makeText(requireContext(), R.string.label_blog_restricted, Toast.LENGTH_SHORT).show()
    }
}
