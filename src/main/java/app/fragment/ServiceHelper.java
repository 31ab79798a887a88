/*
 * startService starts a service with ContextCompat.startForegroundService, which on newer Android
 * requires the started service to call startForeground shortly afterwards. init is that call, made
 * from the service itself, and it posts a notification with id 1 that shows the weather icon and
 * the title "Weather".
 */
package app.fragment;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.brivanix.weather.weatherproject.R;

/**
 * Starts the app's services as foreground services, so that they may start from the background,
 * and puts a started service in the foreground.
 */
public class ServiceHelper {
    public static void init(Service service) {
        service.startForeground(1, new NotificationCompat.Builder(service)
                .setSmallIcon(R.drawable.weather_icon_01d)
                .setContentTitle("Weather")
                .build());
    }

    public static void startService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
