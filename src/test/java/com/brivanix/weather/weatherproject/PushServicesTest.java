/*
 * Tests the app's Firebase services through Robolectric. A push is delivered by starting
 * MyFirebaseMessagingService with an intent whose extras become the RemoteMessage. The services it
 * starts and the notification it posts are read back from the application's and
 * NotificationManager's shadows. A topic push must start CommonService with the topic name and
 * content. A direct push with a notification body must start BackService and post notification 0,
 * which opens MainAppActivity. The registration test starts MyFirebaseInstanceIDService once and
 * reads log lines to find the subscribed topics and the logged token.
 */
package com.brivanix.weather.weatherproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brivanix.weather.weatherproject.activity.MainAppActivity;
import com.brivanix.weather.weatherproject.fcm.CommonService;
import com.brivanix.weather.weatherproject.fcm.MyFirebaseInstanceIDService;
import com.brivanix.weather.weatherproject.fcm.MyFirebaseMessagingService;
import com.brivanix.weather.weatherproject.service.BackService;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void deliver(Intent message) {
        // create() then startCommand() follows a started service's life cycle. onStartCommand
        // builds the message from the intent's extras, so the push has to travel in them.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    /**
     * Keeps only the texts logged under one tag, so the assertions can use contains whatever the
     * order or the other lines.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void topicMessageStartsCommonService() {
        deliver(new Intent().putExtra("from", "/topics/weather13_fcm_one").putExtra("notificationMessage", "Rain at five"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CommonService.class.getName(), started.getComponent().getClassName());
        // The expected type is the "from" value without its "/topics/" prefix:
        // "/topics/weather13_fcm_one" gives "weather13_fcm_one".
        assertEquals("weather13_fcm_one", started.getStringExtra("FirebaseMessagingType"));
        assertEquals("Rain at five", started.getStringExtra("FirebaseMessagingContent"));
    }

    @Test
    public void notificationStartsBackServiceAndIsShown() {
        // A "from" that is not a topic path marks a direct push; the "notification" extra becomes
        // the message's notification body rather than data.
        deliver(new Intent().putExtra("from", "123456").putExtra("notification", "Storm tonight"));
        assertEquals(BackService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // getNotification(0) reads the notification posted with id 0, so the service is expected
        // to use that id.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Storm tonight", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainAppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void registrationSubscribesToTopicsAndLogsRefreshedToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        List<String> subscriptions = logs("FirebaseMessaging");
        assertTrue(subscriptions.contains("subscribed to weather13_fcm_one"));
        assertTrue(subscriptions.contains("subscribed to wake"));
        assertTrue(subscriptions.contains("subscribed to weather"));
        // FirebaseInstanceId.getInstance() returns one shared instance with a token fixed at
        // creation, so the value read here equals the one the service logged.
        assertTrue(logs("EventLogger").contains("user_id: " + FirebaseInstanceId.getInstance().getToken()));
    }
}
