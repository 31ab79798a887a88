/*
 * Stores itself in a static field in onCreate, so that getContext can hand the application context
 * to code that has none. Before onCreate has run, getContext returns null.
 */
package com.brivanix.weather.weatherproject;

import android.app.Application;
import android.content.Context;

/**
 * The app; keeps its context for code that has none of its own.
 */
public class MyApplication extends Application {
    /** How many push dialogs may show in one day. */
    public static int maxFcmDialogCount = 3;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
