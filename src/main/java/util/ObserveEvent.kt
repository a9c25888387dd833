/*
 * Observes LiveData of events and passes the content to onEvent only when getContentIfNotHandled
 * returns one.
 */
package util

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import event.Event

fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) =
    observe(owner) { event -> event.getContentIfNotHandled()?.let(onEvent) }
