/*
 * Stand-in for the ad service's banners: an ad is requested from AdManager and a plain "Ad"
 * label, naming the place, is shown in the container.
 */
package app.fragment;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brivanix.weather.weatherproject.MyApplication;

public class AdBannerLoader {
    public static void loadBanner(ViewGroup container, int index, String place) {
        AdManager.getInstance(container.getContext()).requestAd(index);
        TextView banner = new TextView(container.getContext());
        banner.setText("Ad: " + place);
        container.removeAllViews();
        container.addView(banner);
    }

    public static void preload(String place) {
        preload(place, 1);
    }

    public static void preload(String place, int count) {
        for (int i = 0; i < count; i++) {
            AdManager.getInstance(MyApplication.getContext()).requestAd(i);
        }
    }
}
