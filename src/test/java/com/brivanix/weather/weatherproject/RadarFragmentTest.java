/*
 * Tests the radar page, the first fragment of MainAppActivity, against a local server.
 * RadarDataLoader.radarServerUrl points at the server, and the page starts with coordinates 1.5
 * and 2.5, so the frame list is requested as "/radar?lat=1.5&lon=2.5". The main test serves three
 * frames and waits for the first time label and for the loading bar to hide. It then moves the
 * seek bar and expects the label to follow, the bar to reappear and the new frame's image to be
 * requested. The other tests give a 404 or an empty list and expect the bar hidden with no label.
 */
package com.brivanix.weather.weatherproject;

import static com.brivanix.weather.weatherproject.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivanix.weather.weatherproject.activity.MainAppActivity;
import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import app.fragment.RadarDataLoader;

@RunWith(RobolectricTestRunner.class)
public class RadarFragmentTest {
    /**
     * Handed to the server by reference, so entries put after serve() are still answered. Every
     * entry must be in place before startRadarPage, because the list is requested on start.
     */
    private final Map<String, byte[]> bodies = new HashMap<>();
    private HttpServer server;
    private View loadingBar;
    private TextView timeLabel;
    private SeekBar bar;

    @After
    public void tearDown() {
        // Glide.tearDown clears Glide's shared instance between tests. Every test must assign
        // server, or stop(0) here throws.
        Glide.tearDown();
        server.stop(0);
    }

    private void startRadarPage() throws Exception {
        Intent intent = new Intent().putExtra("data_lat", 1.5).putExtra("data_lon", 2.5);
        View page = Robolectric.buildActivity(MainAppActivity.class, intent).setup().visible().get()
                .getSupportFragmentManager().getFragments().get(0).getView();
        loadingBar = page.findViewById(R.id.pb_loading);
        ViewGroup seekbar = page.findViewById(R.id.radar_seekbar);
        // The container's first child must be the time label and its second the SeekBar.
        // Reordering that layout breaks these casts.
        timeLabel = (TextView) seekbar.getChildAt(0);
        bar = (SeekBar) seekbar.getChildAt(1);
    }

    @Test
    public void framesAreListedAndShownAsTheBarMoves() throws Exception {
        server = TestSupport.serve(bodies);
        RadarDataLoader.radarServerUrl = TestSupport.address(server) + "/radar";
        StringBuilder json = new StringBuilder("{\"satellite\":{\"images\":[");
        for (int i = 0; i < 3; i++) {
            // Real PNG bytes come from the app's drawables. The relative path needs the module
            // directory as the working directory.
            bodies.put("/f" + i + ".png", Files.readAllBytes(Paths.get("src/main/res/drawable/wallpager" + (i + 1) + ".png")));
            // The dates are 14:00, 14:10 and 14:20; the labels the test expects match each date's
            // hour and minute as written.
            json.append(i == 0 ? "" : ",").append("{\"date\":\"2026-12-15T14:").append(i)
                    .append("0:00+08:00\",\"url\":\"").append(TestSupport.address(server)).append("/f").append(i).append(".png\"}");
        }
        bodies.put("/radar?lat=1.5&lon=2.5", json.append("]}}").toString().getBytes("UTF-8"));
        startRadarPage();

        await(() -> "14:00".equals(timeLabel.getText().toString()) && loadingBar.getVisibility() == View.GONE);
        // Three frames give a max of 2, one step per frame.
        assertEquals(2, bar.getMax());
        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // For a max of 2, SeekBar's default key step is 1, so two presses move the bar from 0 to
        // 2, the last frame.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right);
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right);
        assertEquals("14:20", timeLabel.getText().toString());
        // Checked before any idle, so the bar has to be shown synchronously as the position
        // changes.
        assertEquals(View.VISIBLE, loadingBar.getVisibility());
        await(() -> loadingBar.getVisibility() == View.GONE);
        // requested lists every URI this server received, so this proves the third frame's image
        // was fetched.
        assertTrue(TestSupport.requested.contains("/f2.png"));
    }

    @Test
    public void serverErrorHidesTheLoadingBar() throws Exception {
        server = TestSupport.serve(bodies);
        RadarDataLoader.radarServerUrl = TestSupport.address(server) + "/radar";
        startRadarPage();
        await(() -> loadingBar.getVisibility() == View.GONE);
        // Nothing is served under the list path, so the request gets a 404. An empty label shows
        // that no frame time was ever set.
        assertEquals("", timeLabel.getText().toString());
    }

    @Test
    public void emptyFrameListHidesTheLoadingBar() throws Exception {
        server = TestSupport.serve(bodies);
        RadarDataLoader.radarServerUrl = TestSupport.address(server) + "/radar";
        // An empty images array must also hide the bar; the label stays empty as in the 404 case.
        bodies.put("/radar?lat=1.5&lon=2.5", "{\"satellite\":{\"images\":[]}}".getBytes("UTF-8"));
        startRadarPage();
        await(() -> loadingBar.getVisibility() == View.GONE);
        assertEquals("", timeLabel.getText().toString());
    }
}
