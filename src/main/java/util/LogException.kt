/*
 * Logs a throwable at error level with its message and stack trace.
 */
package util

import android.util.Log

fun logException(throwable: Throwable) {
    Log.e("logException", throwable.message, throwable)
}
