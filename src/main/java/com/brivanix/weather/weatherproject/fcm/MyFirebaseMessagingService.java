/*
 * Receives push messages and acts on them in three independent steps. Messages from the
 * weather13_fcm_one topic are forwarded to CommonService with their notificationMessage value; any
 * other sender only has its data fields logged, and both paths record the current token. Then,
 * when the message carries data or a notification payload, BackService is started if it is not
 * running, and a notification payload is also shown as a system notification that opens
 * MainAppActivity.
 */
package com.brivanix.weather.weatherproject.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.brivanix.weather.weatherproject.R;
import com.brivanix.weather.weatherproject.activity.MainAppActivity;
import com.brivanix.weather.weatherproject.service.BackService;
import com.brivanix.weather.weatherproject.service.BootReceiver;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.fragment.EventReporter;
import app.fragment.EventLogger;
import app.fragment.ServiceHelper;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * 接收消息
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "message: " + remoteMessage.getFrom());
        String from = remoteMessage.getFrom();
        // getFrom can be null, so it is checked before the comparison; topic messages arrive with
        // the /topics/ prefix.
        if (from != null && from.equals("/topics/weather13_fcm_one")) {
            EventLogger.getInstance(getApplicationContext()).logEvent("weather----", from);
            Log.e(TAG, "onMessageReceived:  " + from);
            // The data value is null when the key is absent; it is passed on as the content extra
            // either way.
            startCommonService("weather13_fcm_one",
                    remoteMessage.getData().get("notificationMessage"));
            String userId = FirebaseInstanceId.getInstance().getToken();
            EventLogger.getInstance(getApplicationContext())
                    .logEvent("user_id", userId);
        }else{
            Map<String, String> data = remoteMessage.getData();
            //没有这个主题
            Log.e(TAG, "onMessageReceived: 没有主题");
            // Only logged; none of these four values is used further in this branch.
            if(data!=null){
                String title = data.get("notificationTitle");
                String message = data.get("notificationMessage");
                String url = data.get("notificationUrl");
                String videoId = data.get("notificationContent");
                Log.e(TAG, "onMessageReceived: 没有主题 message"+message);
                Log.e(TAG, "onMessageReceived: 没有主题 title"+title);
                Log.e(TAG, "onMessageReceived: 没有主题 url"+url);
                Log.e(TAG, "onMessageReceived: 没有主题 videoId"+videoId);
            }

            String userId = FirebaseInstanceId.getInstance().getToken();
            EventLogger.getInstance(this)
                    .logEvent("user_id", userId);

        }

        // This check and the notification check below both run after either branch above, so a
        // topic message can also start BackService.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getData().get("body"));
            EventLogger.getInstance(this)
                    .logEvent("FCM通知", "接收到data");
            // BackService is started only when not already running, so repeated messages do not
            // issue repeated starts.
            if (!BootReceiver.isServiceRunning(this, BackService.class.getName())) {
                EventReporter.getInstance(this).reportEvent("FCM唤醒", "FCMdata唤醒");
                EventLogger.getInstance(this)
                        .logEvent("FCM唤醒", "FCMdata唤醒");
                startService(new Intent(this, BackService.class));
            }
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            EventLogger.getInstance(this)
                    .logEvent("FCM通知", "接收到消息");
            if (!BootReceiver.isServiceRunning(this, BackService.class.getName())) {
                EventReporter.getInstance(this).reportEvent("FCM唤醒", "FCM唤醒");
                EventLogger.getInstance(this)
                        .logEvent("FCM唤醒", "FCM唤醒");
                startService(new Intent(this, BackService.class));
            }
            // Only messages with a notification payload produce a visible notification; data-only
            // messages do not.
            showNotification(remoteMessage.getNotification().getBody());

        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void startCommonService(String type, String content) {
        Intent intent = new Intent(this, CommonService.class);
        intent.putExtra("FirebaseMessagingType", type);
        intent.putExtra("FirebaseMessagingContent", content);
        // The type and content extras set here are exactly what CommonService.handleIntent reads.
        ServiceHelper.startService(this, intent);
    }


    private void showNotification(String messageBody) {
        Intent intent = new Intent(this, MainAppActivity.class);
        // CLEAR_TOP removes activities above an existing MainAppActivity, so tapping returns to
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent fire only once; request code 0 is reused for every
        // notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.weather_icon_01d)
                .setContentTitle("Weather")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id of 0 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
