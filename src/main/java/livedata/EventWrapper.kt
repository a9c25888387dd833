package livedata

/** Holds a repository's value for a screen to read. */
class EventWrapper<T>(val source: T)
