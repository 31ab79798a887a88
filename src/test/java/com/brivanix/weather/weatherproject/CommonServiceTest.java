/*
 * Runs CommonService under Robolectric with a push intent and checks which dialog activity it
 * starts and how it counts dialogs. setUp opens the show time window to all hours and sets a
 * 30-minute interval. After that, only the stored count and last-shown time in the default
 * preferences decide the outcome. DialogConfig's statics are shared by every test, which is why
 * setUp resets them each time.
 */
package com.brivanix.weather.weatherproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brivanix.weather.weatherproject.dialog.NewsDialogActivity;
import com.brivanix.weather.weatherproject.dialog.WeatherDialogActivity;
import com.brivanix.weather.weatherproject.fcm.CommonService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import app.fragment.DialogConfig;
import app.fragment.TimeHelper;

@RunWith(RobolectricTestRunner.class)
public class CommonServiceTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        DialogConfig.showTimeRange = "0-24";
        DialogConfig.intervalMinutes = 30;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Delivers a push of type "weather13_fcm_one", waits out the delay, returns the started dialog. */
    private Intent push() {
        Intent intent = new Intent().putExtra("FirebaseMessagingType", "weather13_fcm_one");
        Robolectric.buildService(CommonService.class, intent).create().startCommand(0, 1);
        // Advancing the main looper by showDelay runs the delayed dialog start; without it, no
        // activity would be recorded yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DialogConfig.getShowDelay()));
        // Returns null when no activity was started, which the tests read as a dialog that was
        // held back.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void stored(int count, long lastShown) {
        prefs.edit().putInt("show_fcm_dialog_count", count).putLong("show_fcm_dialog_last_date", lastShown).apply();
    }

    @Test
    public void pushShowsOneOfTheDialogsAndCountsIt() {
        Intent dialog = push();
        // Either dialog is accepted, since the test does not fix which one a push opens.
        assertTrue(Arrays.asList(WeatherDialogActivity.class.getName(), NewsDialogActivity.class.getName())
                .contains(dialog.getComponent().getClassName()));
        assertEquals(1, prefs.getInt("show_fcm_dialog_count", 0));
    }

    @Test
    public void dailyCountAndIntervalHoldDialogsBack() {
        long now = System.currentTimeMillis();
        // With the interval at 0, only the daily limit can block this push.
        DialogConfig.intervalMinutes = 0;
        stored(MyApplication.maxFcmDialogCount, now);
        assertNull("daily count reached", push());

        DialogConfig.intervalMinutes = 30;
        stored(0, now);
        // The count is 0 but the last dialog was shown just now, so only the 30-minute interval
        // blocks it.
        assertNull("inside the interval", push());

        // Two days ago is not today, so a full count no longer blocks, and counting restarts at 1.
        stored(MyApplication.maxFcmDialogCount, now - 2 * 24 * 3600 * 1000L);
        assertTrue("new day", push() != null);
        assertEquals(1, prefs.getInt("show_fcm_dialog_count", 0));
    }

    @Test
    public void showTimeWindow() {
        // The window is checked at chosen hours of today's date: 8 and 21 lie inside "8-22", and
        // 22, the excluded end, and 3 lie outside.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 8);
        assertTrue(TimeHelper.isWithinRange(time.getTimeInMillis(), "8-22"));
        time.set(Calendar.HOUR_OF_DAY, 21);
        assertTrue(TimeHelper.isWithinRange(time.getTimeInMillis(), "8-22"));
        time.set(Calendar.HOUR_OF_DAY, 22);
        assertFalse(TimeHelper.isWithinRange(time.getTimeInMillis(), "8-22"));
        time.set(Calendar.HOUR_OF_DAY, 3);
        assertFalse(TimeHelper.isWithinRange(time.getTimeInMillis(), "8-22"));
    }
}
