/*
 * Stand-in for Firebase's FirebaseMessagingService, which needs Google's servers: each intent it
 * is started with ("com.google.firebase.MESSAGING_EVENT") delivers the message in its extras
 * (see RemoteMessage).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    /**
     * Abstract and called on the main thread here; Firebase's has an empty body and runs on a
     * worker thread.
     */
    public abstract void onMessageReceived(RemoteMessage remoteMessage);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onMessageReceived(new RemoteMessage(intent.getExtras()));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
