package state

/** A list row's entry; [isUpdated] once it has been changed on the server. */
data class EntryState<T>(val data: T, val isUpdated: Boolean)
