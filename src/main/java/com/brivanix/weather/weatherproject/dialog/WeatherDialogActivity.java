/*
 * Shows a dialog-style screen with the current temperature, humidity, feels-like temperature and
 * an icon for the selected city, read from WeatherDataManager's stored data. onCreate binds the
 * views, then loadWeather fetches the stored reading, requests a forced refresh when it is stale,
 * and passes it to showWeather. As in NewsDialogActivity, onNewIntent preloads an ad banner when
 * dialogs are enabled and logs an open event, and the two buttons either open MainAppActivity or
 * just close.
 */
package com.brivanix.weather.weatherproject.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanix.weather.weatherproject.MyApplication;
import com.brivanix.weather.weatherproject.R;
import com.brivanix.weather.weatherproject.activity.MainAppActivity;
import com.brivanix.weather.weatherproject.bean.WeatherNewCurrently;
import com.brivanix.weather.weatherproject.news.been.News;

import app.fragment.AdBannerLoader;
import app.fragment.WeatherDataManager;
import app.fragment.DialogConfig;
import app.fragment.WeatherDisplayHelper;
import app.fragment.EventLogger;
import app.fragment.WeatherResourceHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WeatherDialogActivity extends AppCompatActivity {
    String simpleName = getClass().getSimpleName();
    @BindView(R.id.weather_title)
    public TextView weather_title;
    @BindView(R.id.button)
    public TextView button;
    @BindView(R.id.content)
    public LinearLayout content;
    @BindView(R.id.today_weather_temp)
    public TextView today_weather_temp;
    @BindView(R.id.today_weather_humidity)
    public TextView today_weather_humidity;
    @BindView(R.id.today_weather_feelslike)
    public TextView today_weather_feelslike;

    List<News> newsList=new ArrayList<>();
    @BindView(R.id.weather_icon)
    public ImageView weather_icon;
    private Disposable disposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_dialog);
        // Must run before loadWeather, whose showWeather writes to the bound text views.
        ButterKnife.bind(this);
        loadWeather();
        // Sends the launching intent through onNewIntent so the first start also preloads and
        // logs.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(DialogConfig.isDialogEnabled()){
            AdBannerLoader.preload("WeatherDialogActivity");
        }
        EventLogger.getInstance(MyApplication.getContext()).logEvent("WeatherDialogActivity", "打开");
    }

    /**
     * 加载天气
     */
    private void loadWeather() {
        // The reading for this city may be null when none is stored, which both the staleness
        // check and showWeather allow for.
        int cityId = WeatherResourceHelper.getCurrentCityId(this);
        WeatherNewCurrently currently =
                WeatherDataManager.getInstance().getCurrently(this, cityId);
        if (currently != null) {
            // Data older than five minutes (FRESH_MILLIS, 300000 ms) triggers a forced refresh,
            // but the dialog still shows the older values it already has.
            if (System.currentTimeMillis()
                    - currently.getRefreshTime()
                    > WeatherDataManager.FRESH_MILLIS) {
                // Sets the force flag and target city on the shared manager before asking it to
                // refresh this city.
                WeatherDataManager.getInstance().setForceRefresh(true);
                WeatherDataManager.getInstance().setRefreshCity(cityId);
                WeatherDataManager.refreshWeather(this, cityId);
            }
        }
        // Called even with a null reading; showWeather then leaves every view at its layout
        // default.
        showWeather(currently);
    }

    /**
     * 显示天气状况
     */
    private void showWeather(WeatherNewCurrently currently) {
        if (currently != null) {
            // The int cast truncates toward zero, so 21.8 is shown as 21.
            today_weather_temp.setText(WeatherDisplayHelper.formatTemperature(
                    (int) currently.getTemperature(),
                    this, 60, 40));
            // Humidity arrives as a fraction string: "0.65" parses to 0.65, times 100 is 65.0,
            // cast to 65, shown as 65%; a non-numeric string makes parseFloat throw
            // NumberFormatException.
            today_weather_humidity.setText(
                    (int) (Float.parseFloat(currently.getHumidity())
                            * 100) + "%");
            // Feels-like uses the same truncation, with a different pair of arguments than the
            // main temperature.
            today_weather_feelslike.setText(WeatherDisplayHelper.formatTemperature(
                    (int) currently.getApparentTemperature(),
                    this, 16, 15));
            weather_icon.setImageBitmap(
                    WeatherDisplayHelper.getIconBitmap(this,
                            currently.getIcon()));
        }
    }

    @OnClick({R.id.button,R.id.iv_close})
    public void onViewclick(View view){
        switch (view.getId()){
            case R.id.button:
                // Unlike the news dialog, no fromwhere extra is sent.
                startActivity(new Intent(this, MainAppActivity.class));
                EventLogger.getInstance(MyApplication.getContext()).logEvent("WeatherDialogActivity", "button");
                finish();
                break;
            case R.id.iv_close:
                EventLogger.getInstance(MyApplication.getContext()).logEvent("WeatherDialogActivity", "close");
                finish();
                break;
        }
    }
    public static void start(Context context){
        // NEW_TASK lets a service context such as CommonService start this activity.
        Intent intent=new Intent(context,WeatherDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(disposable!=null){
            disposable.dispose();
        }
    }
}
