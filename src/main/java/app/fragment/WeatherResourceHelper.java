/*
 * Reads the current city id from the default preferences of the given context, answering 0 when
 * none has been saved.
 */
package app.fragment;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The city whose weather the app shows, kept as "current_city_id" in the default preferences.
 */
public class WeatherResourceHelper {
    public static int getCurrentCityId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("current_city_id", 0);
    }
}
