package launcher

import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment

/** What the start prepares before it launches an activity. */
object StartSetup {
    fun context(): Context = RuntimeEnvironment.getApplication()

    fun before() {
    }

    /** Extras of a type the command line can't spell; false when this value is an ordinary one. */
    fun putExtra(intent: Intent, key: String, value: String): Boolean = false
}
