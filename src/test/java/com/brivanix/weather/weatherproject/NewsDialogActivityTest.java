/*
 * Tests the two ways NewsDialogActivity gets its headline. In the first, a News object is
 * serialized to the app's files as "firstnewsobject" before the activity is built, and the title
 * must show at once. Clicking the button must then start MainAppActivity with "fromwhere" set to
 * "fromNewsDialog". In the second, nothing is stored, so newsSearchUrl is pointed at a local
 * TestSupport server serving two articles. The test waits until the first article's title appears.
 */
package com.brivanix.weather.weatherproject;

import static com.brivanix.weather.weatherproject.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brivanix.weather.weatherproject.activity.MainAppActivity;
import com.brivanix.weather.weatherproject.dialog.NewsDialogActivity;
import com.brivanix.weather.weatherproject.news.been.News;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NewsDialogActivityTest {
    /**
     * Builds the markup of one article; only the title and image vary, while the link, time and
     * source are fixed. Two calls concatenated give a page whose order decides which title the
     * second test expects.
     */
    private static String article(String title, String image) {
        return "<div jsmodel=\"zT6vwb\"><div class=\"ZulkBc\"><div class=\"qNiaOd\"><a href=\"/story\"><span>" + title
                + "</span></a></div></div><time class=\"WW6dff\">1 hour ago</time><div class=\"PNwZO\"><div class=\"zhsNkd\">"
                + "<span class=\"Kbnj8\">Daily</span></div></div><img class=\"tvs3Id dIH98c\" src=\"" + image + "\"></div>";
    }

    @Test
    public void showsStoredNewsAndOpensTheApp() throws Exception {
        News news = new News();
        news.setTitle("Storm warning");
        // The file is written before buildActivity, because the title is asserted straight after
        // setup with no wait.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firstnewsobject");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(news);
        }
        NewsDialogActivity dialog = Robolectric.buildActivity(NewsDialogActivity.class).setup().visible().get();
        assertEquals("Storm warning", dialog.weather_title.getText().toString());

        dialog.button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(dialog).getNextStartedActivity();
        assertEquals(MainAppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("fromNewsDialog", started.getStringExtra("fromwhere"));
    }

    @Test
    public void withNothingStoredShowsTheFirstFetchedArticle() throws Exception {
        String page = "<html><body>" + article("Heat wave ends", "/a.png") + article("Snow in the hills", "/b.png") + "</body></html>";
        HttpServer server = TestSupport.serve(Collections.singletonMap("/search", page.getBytes("UTF-8")));
        // The server matches the full request URI, so the activity must request exactly "/search".
        // Any query appended would get a 404.
        NewsDialogActivity.newsSearchUrl = TestSupport.address(server) + "/search";
        try {
            NewsDialogActivity dialog = Robolectric.buildActivity(NewsDialogActivity.class).setup().get();
            // await idles the main looper between checks, so results posted back from the fetch
            // get delivered. "Heat wave ends" is the first article, not the second.
            await(() -> "Heat wave ends".equals(dialog.weather_title.getText().toString()));
        } finally {
            // Stopping in finally frees the port even when the wait fails.
            server.stop(0);
        }
    }
}
