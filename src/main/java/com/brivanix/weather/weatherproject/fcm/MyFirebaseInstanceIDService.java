/*
 * Keeps this device registered for push: on creation it subscribes to three topics, and whenever
 * the instance token is refreshed it logs the new token and records it as a user_id event.
 */
package com.brivanix.weather.weatherproject.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import app.fragment.EventLogger;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    @Override
    public void onCreate() {
        super.onCreate();
        // Only weather13_fcm_one is matched by MyFirebaseMessagingService; the other two topics
        // fall to its generic branch.
        FirebaseMessaging.getInstance().subscribeToTopic("weather13_fcm_one");
        FirebaseMessaging.getInstance().subscribeToTopic("wake");
        FirebaseMessaging.getInstance().subscribeToTopic("weather");


    }

    @Override
    public void onTokenRefresh() {

        String userId= FirebaseInstanceId.getInstance().getToken();
        Log.e("MyFirebaseIIDService", "Refreshedtoken:" + userId);
        saveUserId(userId);
    }

    /**
     * 保存当前用户 ID
     */
    private void saveUserId(String userId) {
        EventLogger.getInstance(this).logEvent("user_id", userId);
    }
}
