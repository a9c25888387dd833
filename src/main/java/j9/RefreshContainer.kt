/*
 * Adds pull-to-refresh to any scrolling content through nested scrolling. Downward drag left
 * unconsumed by the content, which happens when it is already at its top, accumulates in
 * RefreshState. At the fling that ends the gesture, the total is compared with a 64 dp threshold,
 * onRefresh is called if the total reached it, and the total is reset to zero.
 */
package j9

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp

/** How far the list has been pulled down past its top. */
class RefreshState {
    /**
     * Kept in Compose state, so readers of this value recompose as it changes.
     */
    var pulled by mutableFloatStateOf(0f)
}

/**
 * Keeps one state across recompositions.
 */
@Composable
fun rememberRefreshState() = remember { RefreshState() }

/** Calls [onRefresh] when the content, scrolled to its top, is pulled down far enough and let go. */
@Composable
fun RefreshContainer(state: RefreshState, onRefresh: () -> Unit, content: @Composable () -> Unit) {
    // The remembered connection reads this, so it always calls the latest onRefresh without being
    // rebuilt.
    val refresh by rememberUpdatedState(onRefresh)
    // For example, at density 2.75, the 64 dp threshold is 176 px.
    val threshold = with(LocalDensity.current) { 64.dp.toPx() }
    val connection = remember(state, threshold) {
        object : NestedScrollConnection {
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // Only downward drag left over after the content scrolled counts; upward scroll
                // and flings do not.
                if (source == NestedScrollSource.Drag && available.y > 0) state.pulled += available.y
                return Offset.Zero
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                // The total is reset whether or not it reached the threshold, so each gesture
                // starts from zero.
                if (state.pulled >= threshold) refresh()
                state.pulled = 0f
                // Returning zero leaves the whole velocity to the content.
                return Velocity.Zero
            }
        }
    }
    Box(Modifier.nestedScroll(connection)) { content() }
}
