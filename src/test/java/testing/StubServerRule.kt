package testing

import android.os.Looper
import api.ServerSetting
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** Starts the stub blog server on a free loopback port and points the app's server setting at it. */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer
        private set

    /**
     * Runs before each test, so each test gets a fresh server and state.
     */
    override fun before() {
        server = StubServer().start()
        ServerSetting.setBaseUrl(RuntimeEnvironment.getApplication(), server.url)
    }

    override fun after() = server.stop()
}

/** Runs the main looper until [done] holds: server answers arrive from other threads. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (true) {
        // idle only runs tasks due now and never advances the clock.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}
