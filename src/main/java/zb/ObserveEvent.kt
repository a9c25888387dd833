package zb

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** Shows [content] while [source] holds something: true, or a value other than null. */
@Composable
fun ObserveEvent(source: State<Any?>, content: @Composable () -> Unit) {
    val value = source.value
    // Zero, empty text and every other non-null value still show the content.
    if (value != null && value != false) content()
}
