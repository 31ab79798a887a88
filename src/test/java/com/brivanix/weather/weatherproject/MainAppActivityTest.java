/*
 * Robolectric tests of MainAppActivity's start-up pages: the activity is built with setup() and
 * made visible, and its fragment manager supplies the pages. The first test expects a radar page
 * first and a skin page second. The second test drives the skin page's grid. It idles the main
 * looper so posted work has run, then checks the banner row and the six skins. It clicks the third
 * skin and expects index 2 stored under "bg_count" in "lock_screen_bg", with only that skin's
 * check mark visible.
 */
package com.brivanix.weather.weatherproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.brivanix.weather.weatherproject.activity.MainAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.fragment.LockScreenSkinFragment;
import app.fragment.RadarFragment;

@RunWith(RobolectricTestRunner.class)
public class MainAppActivityTest {
    /**
     * Builds a new activity on every call, so each test reads pages from its own instance and
     * never shares state with another test.
     */
    private List<Fragment> startPages() {
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class).setup().visible().get();
        return activity.getSupportFragmentManager().getFragments();
    }

    @Test
    public void startShowsRadarAndSkinPages() {
        List<Fragment> pages = startPages();
        assertEquals(2, pages.size());
        assertTrue(pages.get(0) instanceof RadarFragment);
        assertTrue(pages.get(1) instanceof LockScreenSkinFragment);
    }

    @Test
    public void tappedSkinIsStoredAndChecked() {
        Fragment page = startPages().get(1);
        GridView grid = page.getView().findViewById(R.id.lv_skin_list);
        // Without this idle, work posted during start-up may not have run yet, and the grid's
        // children could still be missing.
        shadowOf(Looper.getMainLooper()).idle();
        // The banner's header fills the first row; the six skins follow.
        assertTrue(grid.findViewById(R.id.adview4).isShown());
        // Skins start after one full row, so the offset is the column count: with 3 columns, the
        // skins are children 3 to 8 and the count is 9.
        int first = grid.getNumColumns();
        assertEquals(first + 6, grid.getCount());
        assertEquals(View.VISIBLE, grid.getChildAt(first).findViewById(R.id.check).getVisibility());

        // The third skin sits at grid position first + 2, but the stored value asserted below is
        // 2, its index among the skins rather than its grid position.
        grid.performItemClick(grid.getChildAt(first + 2), first + 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The default of -1 makes a missing key fail visibly instead of reading as skin 0.
        assertEquals(2, page.getActivity().getSharedPreferences("lock_screen_bg", Context.MODE_PRIVATE).getInt("bg_count", -1));
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, grid.getChildAt(first + i).findViewById(R.id.check).getVisibility());
        }
    }
}
