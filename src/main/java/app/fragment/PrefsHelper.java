/*
 * Reads and writes longs and ints in the default SharedPreferences of the context that
 * MyApplication keeps, so callers need no context of their own. That context is only set in
 * MyApplication.onCreate, so these calls must come after it.
 */
package app.fragment;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brivanix.weather.weatherproject.MyApplication;

/**
 * The app's default preferences.
 */
public class PrefsHelper {
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk asynchronously but updates the in-memory values at once, so a read
        // right after it already sees the new value.
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
