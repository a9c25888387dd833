package event

/** A value to be handled once, such as a navigation or a toast. */
open class Event<out T>(private val content: T) {
    private var handled = false

    /** Whether it was handled already; tells a handled event from one whose value is null. */
    val hasBeenHandled get() = handled

    /**
     * The first call takes the content; every later call returns null.
     */
    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}
