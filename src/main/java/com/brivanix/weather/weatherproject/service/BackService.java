/*
 * Does no work when started and allows no binding. Returning START_STICKY asks the system to
 * recreate the service after it has been killed, calling it again with a null intent.
 */
package com.brivanix.weather.weatherproject.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's long-running background service, woken by push messages; the system restarts it
 * when it is killed.
 */
public class BackService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
