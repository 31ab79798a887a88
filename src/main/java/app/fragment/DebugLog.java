/*
 * Writes a debug message to Android's log at debug level, always under the tag DebugLog.
 */
package app.fragment;

import android.util.Log;

/**
 * Debug messages, written to Android's log.
 */
public class DebugLog {
    public static void log(String message) {
        Log.d("DebugLog", message);
    }
}
