/*
 * Stand-in for Firebase's FirebaseInstanceIdService, which no served Firebase has: each intent
 * it is started with ("com.google.firebase.INSTANCE_ID_EVENT") is a token refresh.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseInstanceIdService extends Service {
    /**
     * Abstract and run on the main thread here; Firebase's has an empty body.
     */
    public abstract void onTokenRefresh();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
