package base

import androidx.lifecycle.viewModelScope
import dialog.DialogInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * A screen state [content] that [reduce] turns into the next one for each dispatched action, one action at
 * a time; one-off events go to [events], and the dialogs they stand for to [dialog].
 */
abstract class StateViewModel<S, A>(initial: S) : BaseViewModel() {
    private val state = MutableStateFlow(initial)
    val content: StateFlow<S> = state

    /**
     * Unlimited, so dispatch never suspends or drops an action.
     */
    private val actions = Channel<A>(Channel.UNLIMITED)
    private val dialogs = Channel<DialogInfo>(Channel.UNLIMITED)
    /**
     * Each dialog reaches one collector only, and it waits in the channel until a collector takes
     * it.
     */
    val dialog: Flow<DialogInfo> = dialogs.receiveAsFlow()
    /**
     * Up to 16 events wait for slow collectors. With no collector at all, tryEmit drops the event.
     */
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    val throttler = Throttler(viewModelScope)
    val screen get() = screenName
    val component get() = sectionName

    init {
        // One loop reduces the actions in the order they were sent, so reduce never runs alongside
        // itself. The loop ends when viewModelScope is cancelled.
        viewModelScope.launch { for (action in actions) state.value = reduce(state.value, action) }
    }

    abstract suspend fun reduce(state: S, action: A): S

    fun dispatch(action: A) {
        actions.trySend(action)
    }

    fun sendEvent(event: Any) {
        val info = dialogOf(event)
        // An event that maps to a dialog goes only to dialog, never to events.
        if (info != null) dialogs.trySend(info) else events.tryEmit(event)
    }

    /** The dialog an event stands for, if any. */
    protected open fun dialogOf(event: Any): DialogInfo? = event as? DialogInfo

    /** The shown dialog was closed. */
    fun dismissDialog() {}

    class Throttler(val coroutineThrottleScope: CoroutineScope) {
        var job: Job? = null
    }
}
