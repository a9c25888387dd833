/*
 * Names the coroutine dispatcher type AppDispatcher, so any CoroutineDispatcher fits wherever it
 * is asked for.
 */
package dispatcher

import kotlinx.coroutines.CoroutineDispatcher

typealias AppDispatcher = CoroutineDispatcher
