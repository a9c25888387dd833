/*
 * Writes verbose-level log lines under one fixed tag; the private constructor keeps the class from
 * being instantiated.
 */
package trace;

import android.util.Log;

public final class TraceLog {
    private TraceLog() {
    }

    public static void trace(String message) {
        Log.v("PhotoEditor", message);
    }
}
