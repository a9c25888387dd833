package launcher

import android.content.Context
import android.content.Intent
import api.ServerSetting
import org.robolectric.RuntimeEnvironment
import server.StubServer

/** What the start prepares before it launches an activity. */
object StartSetup {
    /**
     * Robolectric's application, shared by every launch.
     */
    fun context(): Context = RuntimeEnvironment.getApplication()

    /** Starts the stub blog server on a free loopback port and points the app's server setting at it. */
    fun before() {
        // The server is started before any activity reads the setting.
        ServerSetting.setBaseUrl(context(), StubServer().start().url)
    }

    /** Extras of a type the command line can't spell; false when this value is an ordinary one. */
    fun putExtra(intent: Intent, key: String, value: String): Boolean = false
}
