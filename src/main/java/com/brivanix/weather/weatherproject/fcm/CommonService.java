/*
 * Runs in the background to turn a forwarded push message into, at most, one of the two dialog
 * activities. Each start command passes its intent to handleIntent, which reacts only to the
 * weather13_fcm_one type; maybeShowDialog then applies a per-day count limit, an allowed time
 * window, a minimum interval since the last dialog and an ad-count limit, preloads ads, and after
 * a configured delay shows a dialog only if an ad is ready. Preferences hold the count and
 * last-shown time between runs, and showRandomDialog updates both.
 */
package com.brivanix.weather.weatherproject.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.brivanix.weather.weatherproject.MyApplication;
import com.brivanix.weather.weatherproject.dialog.NewsDialogActivity;
import com.brivanix.weather.weatherproject.dialog.WeatherDialogActivity;

import app.fragment.AdBannerLoader;
import app.fragment.DialogConfig;
import app.fragment.EventLogger;
import app.fragment.ShowConditions;
import app.fragment.ServiceHelper;
import app.fragment.PrefsHelper;
import app.fragment.TimeHelper;
import app.fragment.AdManager;

import java.util.Random;

public class CommonService extends Service {
    private static final String TAG = CommonService.class.getSimpleName();
    private Handler handler;

    private Random random;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // ServiceHelper is initialised on every start command, before any intent is handled.
        ServiceHelper.init(this);

        random = new Random();

        handleIntent(intent);
        // START_STICKY has the system recreate the service after it is killed, possibly with a
        // null intent, which handleIntent skips.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Starts a new instance of this service as the current one is destroyed.
        startService(new Intent(this, CommonService.class));
    }

    private void handleIntent(Intent intent) {
        if (null != intent && ShowConditions.isSatisfied(this)) {
            String type = intent.getStringExtra("FirebaseMessagingType");
            String content = intent.getStringExtra("FirebaseMessagingContent");
            try {
                // A string switch on a null type throws NullPointerException, which the catch
                // below absorbs, so nothing is shown.
                switch (type) {
                    case "weather13_fcm_one":
                        maybeShowDialog(content);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void maybeShowDialog(String content) {
        // Defaulting to now makes a first run count as today, so the reset below is skipped while
        // the counter is still at its default 0.
        long lastShowDate = PrefsHelper.getLong("show_fcm_dialog_last_date", System.currentTimeMillis());
        // the daily counter starts over on a new day
        if (!TimeHelper.isToday(lastShowDate)) {
            PrefsHelper.putInt("show_fcm_dialog_count", 0);
        }
        // Read after the possible reset, so a new day starts from 0.
        int count = PrefsHelper.getInt("show_fcm_dialog_count", 0);

        if(ShowConditions.isSatisfied(this)
                && count < MyApplication.maxFcmDialogCount
                && TimeHelper.isWithinRange(System.currentTimeMillis(), DialogConfig.getShowTimeRange())){
            // Here the default is 0 instead, so with no recorded show the interval test below
            // always passes.
            long lastShowTime = PrefsHelper.getLong(
                    "show_fcm_dialog_last_date", 0);
            int interval =  DialogConfig.getIntervalMinutes();
            int loadedAdCount = AdManager.getInstance(MyApplication.getContext()).getLoadedCount();
            // The interval is in minutes: 30 gives 30 * 60 * 1000 = 1,800,000 ms; the int product
            // overflows above about 35,791 minutes.
            if (System.currentTimeMillis() - lastShowTime >= interval * 60 * 1000
                    &&  loadedAdCount < 5 && DialogConfig.isDialogEnabled()) {
                //预加载5个广告
                AdBannerLoader.preload("CommonService", 5);
                if (handler == null) {
                    // Created lazily on the current looper; onStartCommand runs on the main
                    // thread, so the runnable is posted there.
                    handler = new Handler(Looper.myLooper());
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked after the delay rather than at once, giving the preload time; if
                        // slot 0 is still not ready nothing is shown and the count is left
                        // unchanged.
                        if (AdManager.getInstance(MyApplication.getContext()).isAdReady(0)) {
                            EventLogger.getInstance(MyApplication.getContext()).logEvent("commeonservice", "receive_message_go_dialog");
                            showRandomDialog();
                        }

                    }
                }, DialogConfig.getShowDelay());
            }
        }

    }

    /**
     * 随机展示Dialog
     */
    private void showRandomDialog() {
        // nextInt(2) gives 0 or 1, an even pick between the weather and news dialogs.
        final int index = this.random.nextInt(2);
        switch (index) {
            case 0:
                WeatherDialogActivity.start(this);
                break;
            case 1:
                NewsDialogActivity.start(this);
                break;
        }
        // Recorded only after a dialog is launched; these two keys feed the daily limit and the
        // interval test in maybeShowDialog.
        int count = PrefsHelper.getInt("show_fcm_dialog_count", 0);
        PrefsHelper.putInt("show_fcm_dialog_count", count + 1);
        PrefsHelper.put("show_fcm_dialog_last_date", System.currentTimeMillis());
    }



}
