/*
 * Tests WeatherDialogActivity with weather stored for city 7. @Before saves 7 as "current_city_id"
 * in the default preferences. storeWeather writes that city's current weather as JSON under
 * "currently_7" in the "weather" preferences, together with a refreshTime. With a current
 * refreshTime, the dialog must show the stored values, and its button must open MainAppActivity
 * and finish the dialog. With refreshTime 0, WeatherDataManager must fetch "/weather?cityId=7"
 * from a local server and keep the new values with a later refresh time.
 */
package com.brivanix.weather.weatherproject;

import static com.brivanix.weather.weatherproject.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brivanix.weather.weatherproject.activity.MainAppActivity;
import com.brivanix.weather.weatherproject.dialog.WeatherDialogActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.fragment.WeatherDataManager;

@RunWith(RobolectricTestRunner.class)
public class WeatherDialogActivityTest {
    private Context context;

    @Before
    public void storeCity() {
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("current_city_id", 7).apply();
    }

    private void storeWeather(double temperature, long refreshTime) {
        context.getSharedPreferences("weather", Context.MODE_PRIVATE).edit().putString("currently_7",
                "{\"temperature\":" + temperature + ",\"humidity\":\"0.659\",\"apparentTemperature\":19.2,"
                        + "\"icon\":\"01d\",\"refreshTime\":" + refreshTime + "}").apply();
    }

    @Test
    public void showsStoredWeatherAndOpensTheApp() {
        storeWeather(21.4, System.currentTimeMillis());
        WeatherDialogActivity dialog = Robolectric.buildActivity(WeatherDialogActivity.class).setup().visible().get();
        // 21.4 shows as "21°", 19.2 as "19°" and 0.659 as "65%", so fractions are cut off rather
        // than rounded; rounding would give "66%".
        assertEquals("21°", dialog.today_weather_temp.getText().toString());
        assertEquals("65%", dialog.today_weather_humidity.getText().toString());
        assertEquals("19°", dialog.today_weather_feelslike.getText().toString());

        dialog.button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainAppActivity.class.getName(),
                shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        // isFinishing confirms that the dialog closes itself after starting the app.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void staleWeatherIsRefreshedFromTheServer() throws Exception {
        // A refreshTime of 0 makes the stored weather as old as it can be, so it must count as
        // stale.
        storeWeather(21.4, 0);
        // The served JSON has no refreshTime, yet the check after the wait expects one above 0
        // once it is stored.
        HttpServer server = TestSupport.serve(Collections.singletonMap("/weather?cityId=7",
                "{\"temperature\":3.0,\"humidity\":\"0.9\",\"apparentTemperature\":1.0,\"icon\":\"01d\"}".getBytes("UTF-8")));
        WeatherDataManager.weatherServerUrl = TestSupport.address(server) + "/weather";
        try {
            Robolectric.buildActivity(WeatherDialogActivity.class).setup();
            // Waits until city 7's temperature reads 3.0, the served value rather than the stored
            // 21.4, which shows the fetched result was taken up.
            await(() -> WeatherDataManager.getInstance().getCurrently(context, 7).getTemperature() == 3.0);
            assertTrue(WeatherDataManager.getInstance().getCurrently(context, 7).getRefreshTime() > 0);
        } finally {
            server.stop(0);
        }
    }
}
