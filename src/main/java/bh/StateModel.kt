package bh

import kotlinx.coroutines.flow.Flow

/** The states a screen shows, and its one-off events, in the order they were pushed. */
interface StateModel {
    /**
     * Either flow may emit any type, so collectors check what they get.
     */
    val state: Flow<Any>
    val event: Flow<Any>
}
