/*
 * Tells whether a service with the given class name is running by scanning the ActivityManager's
 * running services. On newer Android that list covers only the caller's own services.
 */
package com.brivanix.weather.weatherproject.service;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Service checks for the app's background wake-ups.
 */
public class BootReceiver {
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Compared with the component's full class name, so className must be fully qualified
            // to match.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
