/*
 * Keeps one shared logger for the whole process. getInstance ignores its context and always
 * returns the same instance, whose logEvent writes "name: value" at info level under the tag
 * EventLogger.
 */
package app.fragment;

import android.content.Context;
import android.util.Log;

/**
 * Writes the app's usage events, a name and a value each, to Android's log.
 */
public class EventLogger {
    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, String value) {
        Log.i("EventLogger", name + ": " + value);
    }
}
