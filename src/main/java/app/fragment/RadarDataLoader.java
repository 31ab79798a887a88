/*
 * Fetches a location's radar frames on an RxJava io thread, parses the JSON into RadarImgBean and
 * reports back through the caller's Handler. The first frame's image is then loaded with Glide on
 * the handler's thread. The frame list is always sent as message 12 first, even when it is empty,
 * so the receiver can fill its seek bar before it learns whether the first frame loaded. The
 * loader keeps no state between calls, and radarServerUrl must be set before the first call.
 */
package app.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.brivanix.weather.weatherproject.bean.accu.RadarImgBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import org.jsoup.Jsoup;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * Fetches a location's radar frames from the radar server and shows the first one. Answers on
 * the handler: 12 with the frames as a JSON array, 11 once the first frame is shown, 10 when the
 * fetch or the image fails or there is no frame.
 */
public class RadarDataLoader {
    /** The radar server: GET {radarServerUrl}?lat=..&lon=.. answers a RadarImgBean as JSON. */
    public static String radarServerUrl;
    private static final RadarDataLoader INSTANCE = new RadarDataLoader();

    public static RadarDataLoader getInstance() {
        return INSTANCE;
    }

    public void loadRadarImages(final Context context, final double lat, final double lon,
                                final ImageView imageView, final Handler handler) {
        // Only the network call and the parsing run on the io thread; everything the caller sees
        // arrives as messages or as a posted Runnable on the handler's thread.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = Jsoup.connect(radarServerUrl + "?lat=" + lat + "&lon=" + lon)
                            .ignoreContentType(true).execute().body();
                    Gson gson = new Gson();
                    // A reply without satellite or images makes a later call hit a null, and the
                    // resulting exception lands in the catch below, which sends message 10.
                    final List<RadarImgBean.SatelliteBean.ImagesBean> images =
                            gson.fromJson(json, RadarImgBean.class).getSatellite().getImages();
                    handler.obtainMessage(12, gson.toJson(images)).sendToTarget();
                    if (images.isEmpty()) {
                        handler.sendEmptyMessage(10);
                        return;
                    }
                    // Glide's into must run on the main thread, so the load is posted to the
                    // handler, whose looper is expected to be the main one.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showFrame(context, images.get(0).getUrl(), imageView, handler);
                        }
                    });
                } catch (Exception e) {
                    DebugLog.log("radar frames for " + lat + "," + lon + " failed: " + e);
                    handler.sendEmptyMessage(10);
                }
            }
        });
    }

    private void showFrame(Context context, String url, ImageView imageView, final Handler handler) {
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                handler.sendEmptyMessage(10);
                // Returning false lets Glide go on with its usual handling of the failure.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide set the drawable on the view itself; message 11 is
                // sent just before that.
                handler.sendEmptyMessage(11);
                return false;
            }
        }).into(imageView);
    }
}
