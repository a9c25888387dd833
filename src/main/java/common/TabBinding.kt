package common

import android.view.View

/** A tab's view, and the padding it asks the main screen for above and below it: none. */
class TabBinding(val root: View) {
    /**
     * Both are fixed at zero, and nothing here changes them.
     */
    val top = 0
    val bottom = 0
}
