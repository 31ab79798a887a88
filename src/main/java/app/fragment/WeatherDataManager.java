/*
 * Keeps each city's current weather as JSON under "currently_" plus the city id in the private
 * "weather" preferences. getCurrently reads it back, and refreshWeather fetches a new copy from
 * the weather server on an io thread, stamps refreshTime and writes it over the stored one.
 * setForceRefresh and setRefreshCity together let the next refresh of that one city skip the
 * five-minute freshness check. weatherServerUrl must be set before the first refresh.
 */
package app.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivanix.weather.weatherproject.bean.WeatherNewCurrently;
import com.google.gson.Gson;

import org.jsoup.Jsoup;

import io.reactivex.schedulers.Schedulers;

/**
 * Each city's current weather, stored as JSON in the "weather" preferences and fetched from the
 * weather server.
 */
public class WeatherDataManager {
    /** The weather server: GET {weatherServerUrl}?cityId=N answers a WeatherNewCurrently as JSON. */
    public static String weatherServerUrl;
    /**
     * 5 * 60 * 1000 = 300000 milliseconds.
     */
    public static final long FRESH_MILLIS = 5 * 60 * 1000L;
    private static final WeatherDataManager INSTANCE = new WeatherDataManager();
    private static final Gson gson = new Gson();
    private boolean forceRefresh;
    /**
     * Starts at -1, so a forced refresh applies to no city until setRefreshCity names one.
     */
    private int refreshCity = -1;

    public static WeatherDataManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("weather", Context.MODE_PRIVATE);
    }

    public WeatherNewCurrently getCurrently(Context context, int cityId) {
        String json = prefs(context).getString("currently_" + cityId, null);
        // Returns null when nothing has been stored for the city yet.
        return json == null ? null : gson.fromJson(json, WeatherNewCurrently.class);
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setRefreshCity(int cityId) {
        refreshCity = cityId;
    }

    /**
     * Fetches the city's weather off the main thread, stamps its refresh time and stores it.
     * Weather younger than five minutes is kept unless a forced refresh is set for that city.
     */
    public static void refreshWeather(Context context, final int cityId) {
        // Only the application context goes into the Runnable, so a caller's Activity is not held
        // while the fetch runs.
        final Context appContext = context.getApplicationContext();
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // The force flag counts only for the city set through setRefreshCity; for every
                // other city the freshness check still applies.
                boolean forced = INSTANCE.forceRefresh && INSTANCE.refreshCity == cityId;
                WeatherNewCurrently stored = INSTANCE.getCurrently(appContext, cityId);
                // Example: weather stored at 12:00:00 and a call at 12:04:59 gives 299000 ms,
                // within 300000, so nothing is fetched; at 12:05:01 it is fetched again.
                if (!forced && stored != null
                        && System.currentTimeMillis() - stored.getRefreshTime() <= FRESH_MILLIS) {
                    return;
                }
                try {
                    String json = Jsoup.connect(weatherServerUrl + "?cityId=" + cityId)
                            .ignoreContentType(true).execute().body();
                    WeatherNewCurrently currently = gson.fromJson(json, WeatherNewCurrently.class);
                    currently.setRefreshTime(System.currentTimeMillis());
                    prefs(appContext).edit().putString("currently_" + cityId, gson.toJson(currently)).apply();
                    // The flag is cleared only after a result has been stored, so a failed forced
                    // fetch stays forced for the next call.
                    if (forced) {
                        INSTANCE.forceRefresh = false;
                    }
                } catch (Exception e) {
                    DebugLog.log("weather refresh for city " + cityId + " failed: " + e);
                }
            }
        });
    }
}
