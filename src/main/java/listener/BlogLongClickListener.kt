package listener

import android.app.Activity
import android.view.View

/** A long press on the blog tab; it leaves the press to the tab's click. */
class BlogLongClickListener(@Suppress("unused") private val activity: Activity) : View.OnLongClickListener {
    /**
     * Returning false marks the press unhandled.
     */
    override fun onLongClick(v: View) = false
}
