/*
 * Builds a two-page ViewPager in code. Page 0 is a RadarFragment for the coordinates from the
 * intent, and page 1 is a LockScreenSkinFragment.
 */
package com.brivanix.weather.weatherproject.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.fragment.LockScreenSkinFragment;
import app.fragment.RadarFragment;

/**
 * The launcher: the radar page for the intent's "data_lat"/"data_lon", then the lock-screen skin
 * page.
 */
public class MainAppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0, so without extras the radar is asked for latitude 0,
        // longitude 0.
        final double lat = getIntent().getDoubleExtra("data_lat", 0);
        final double lon = getIntent().getDoubleExtra("data_lon", 0);
        ViewPager pager = new ViewPager(this);
        // FragmentPagerAdapter adds its fragments to the pager's id and tags them with it, so the
        // pager needs an id; generateViewId gives one that clashes with no resource id.
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the fragment manager holds no fragment for the position; after
                // a recreation, the restored fragments are used instead.
                return position == 0 ? RadarFragment.newInstance(lat, lon) : new LockScreenSkinFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        setContentView(pager);
    }
}
