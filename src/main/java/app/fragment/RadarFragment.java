/*
 * Shows a series of radar images for a latitude and longitude passed in the arguments, with a seek
 * bar to pick the frame. loadData shows the spinner and hands the view, coordinates and handler to
 * RadarDataLoader. The handler treats message 12 as a JSON list of frames that resets the seek
 * bar. Moving the bar loads that frame's URL into the image with Glide, whose listener posts 10 or
 * 11 to hide the spinner. Message 1 reloads the data and schedules itself again; onCreate starts
 * that cycle and onDestroy removes it.
 */
package app.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brivanix.weather.weatherproject.bean.accu.RadarImgBean;
import com.brivanix.weather.weatherproject.view.RadarSeekbar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weather.forcast.accurate.R;

import java.util.List;

public class RadarFragment extends Fragment {
    private double latitude;
    private double longitude;
    private View rootView;
    private ImageView radarImage;
    private ProgressBar loadingBar;
    private RadarSeekbar seekBar;
    /**
     * Created with no Looper argument, so it runs on the thread that builds the fragment; every
     * case touches views.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    //获取到图片列表，更新进度条
                    String framesJson = msg.obj.toString();
                    if (!TextUtils.isEmpty(framesJson)) {

                        Gson gson=new Gson();
                        // Parses a JSON array of frames. The seek bar range becomes 0..size-1, so
                        // 8 frames give a max of 7; an empty list leaves the bar as it is.
                        images = gson.fromJson(framesJson,new TypeToken<List<RadarImgBean.SatelliteBean.ImagesBean>>(){}.getType());
                        if (images != null && images.size() > 0) {
                            seekBar.setValue(formatDate(images.get(0).getDate()));
                            seekBar.setMax(images.size() -1);
                            seekBar.setProgress(0);
                        }
                    }
                    break;
                case 10:
                    //隐藏加载进度
                    loadingBar.setVisibility(View.GONE);
                    break;
                // Message 10 follows a failed Glide load and 11 a finished one; both only hide the
                // spinner.
                case 11:
                    //图片加载完毕，隐藏加载进度
                    loadingBar.setVisibility(View.GONE);
                    break;
                case 1://自动刷新数据
                    refresh();
                    // 15*60*1000 = 900000 ms. onCreate posts one message and each handling posts
                    // one more, so at most one refresh is pending at a time.
                    refreshHandler.sendEmptyMessageDelayed(1, 15*60*1000);
                    EventLogger.getInstance(getActivity()).logEvent("雷达图数据", "自动刷新");
                    break;
            }
        }
    };

    /**
     * Stays null until a message 12 arrives, which is why the seek bar listener checks it.
     */
    private List<RadarImgBean.SatelliteBean.ImagesBean> images;
    private FrameLayout adContainer;

    /**
     * onCreate reads these two keys back from the arguments, so the fragment must be created
     * through this method.
     */
    public static RadarFragment newInstance(double latitude, double longitude) {
        Bundle bundle = new Bundle();
        bundle.putDouble("data_lat", latitude);
        bundle.putDouble("data_lon", longitude);
        RadarFragment fragment = new RadarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        latitude = bundle.getDouble("data_lat");
        longitude = bundle.getDouble("data_lon");
        // The first automatic refresh comes 15 minutes after creation, because onCreateView
        // already loads data once.
        refreshHandler.sendEmptyMessageDelayed(1, 15*60*1000);
        EventLogger.getInstance(getActivity()).logEvent("页面展示", "RadarFragment页面");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DebugLog.log("雷达----------------onCreateView");
        rootView = inflater.inflate(R.layout.fragment_radar, container, false);
        radarImage = (ImageView) rootView.findViewById(R.id.piv_radar);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        seekBar = (RadarSeekbar)rootView.findViewById(R.id.radar_seekbar);
        adContainer = (FrameLayout) rootView.findViewById(R.id.adView);
        seekBar.setProgressListener(new RadarSeekbar.ProgressListener() {
            @Override
            public void process(int position) {
                // Positions at or beyond the list size, or any position before frames arrive, do
                // nothing.
                if(images!=null &&images.size()>position) {
                    seekBar.setValue(formatDate(images.get(position).getDate()));
                    loadingBar.setVisibility(View.VISIBLE);

                    // Returning false from both callbacks lets Glide still put the drawable into
                    // radarImage; the callbacks only signal the handler.
                    Glide.with(getActivity())
                            .load(images.get(position).getUrl())
                            .listener(new RequestListener<Drawable>() {

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    refreshHandler.sendEmptyMessage(10);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    System.out.println("------------------AccuWeatherManager.onResourceReady");
                                    refreshHandler.sendEmptyMessage(11);
                                    return false;
                                }
                            }).into(radarImage);
                }
            }
        });
        // Runs after the views are found, because loadData uses loadingBar.
        loadData();
        EventLogger.getInstance(getActivity()).logEvent("雷达图数据", "初始化");
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads the ad, with index 5, each time this page becomes visible to the user.
        if (isVisibleToUser) {
            loadAd(5);
        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing message 1 ends the 15-minute refresh cycle.
        refreshHandler.removeMessages(1);
        seekBar.clear();
    }

    private void loadAd(int index) {
        // getActivity() is null while the fragment is detached, and this method can be reached
        // through setUserVisibleHint.
        if (getActivity() == null) return;
        // An ad is requested only when none is ready; the banner is loaded in either case.
        if (!AdManager.getInstance(getActivity().getApplicationContext()).isAdReady()) {
            AdManager.getInstance(getActivity().getApplicationContext()).requestAd(index);
        }
        AdBannerLoader.loadBanner(adContainer, index, "radar_fragment");
    }

    /**
     * 加载数据
     */
    private void loadData() {
        DebugLog.log("加载数据------------");
        // Only messages 10 or 11 hide the spinner again.
        if (loadingBar.getVisibility() != View.VISIBLE) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        RadarDataLoader.getInstance().loadRadarImages(getActivity(), latitude, longitude, radarImage, refreshHandler);
    }

    /**
     * Public entry point used by message 1; it does the same thing as loadData.
     */
    public void refresh() {
        DebugLog.log("刷新数据-----------");
        loadData();
    }

    /**
     * Keeps the hours and minutes of an ISO-style time. For "DT14:30:00+08:00", splitting on T
     * gives "14:30:00+08:00", splitting on [+-] gives "14:30:00", and the fields before the last
     * give "14:30:".
     */
    private String  formatDate(String time){
        StringBuffer stringBuffer = new StringBuffer();
        String[] dateAndTime = time.split("T");
        if(dateAndTime.length==2){
            String[] timeAndOffset = dateAndTime[1].split("[+-]");
            if(timeAndOffset.length>=1){
                String[] timeFields = timeAndOffset[0].split(":");
                for(int i=0;i<timeFields.length;i++){
                    if(i==timeFields.length-1){
                        break;
                    }else{
                        stringBuffer.append(timeFields[i]);
                        stringBuffer.append(":");
                    }
                }
            }
        }
        // Drops the trailing colon, giving "14:30". If nothing was appended, such as with no "T"
        // or no colon, the input is returned unchanged.
        if(stringBuffer!=null &&stringBuffer.length()>0) {
            Log.d("debug", "--------->" + stringBuffer.toString());
            time = stringBuffer.substring(0, stringBuffer.length() - 1);
        }else{
            Log.d("debug", "--------->"+time);
        }
        return  time;
    }
}
