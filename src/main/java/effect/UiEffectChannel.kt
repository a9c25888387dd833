package effect

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** One-off effects for the screen, each handled once by whoever collects [events]. */
class UiEffectChannel {
    /**
     * Effects sent before anyone collects are kept until the buffer fills.
     */
    private val channel = Channel<Any>(Channel.BUFFERED)

    fun events(): Flow<Any> = channel.receiveAsFlow()

    fun trySend(effect: Any) = channel.trySend(effect)
}
