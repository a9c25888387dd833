/*
 * Writes debug messages to Logcat under the tag DebugLog.
 */
package log

import android.util.Log

object DebugLog {
    private const val TAG = "DebugLog"

    fun debug(message: String) {
        Log.d(TAG, message)
    }
}
