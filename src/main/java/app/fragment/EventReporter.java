/*
 * Keeps one shared reporter, whatever context getInstance receives. sendEvent and reportEvent end
 * in the same call, which writes "name: value" at info level under the tag EventReporter.
 */
package app.fragment;

import android.content.Context;
import android.util.Log;

/**
 * Reports events, a name and a value each, to Android's log.
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance(Context context) {
        return INSTANCE;
    }

    public void sendEvent(String name, String value) {
        reportEvent(name, value);
    }

    public void reportEvent(String name, String value) {
        Log.i("EventReporter", name + ": " + value);
    }
}
