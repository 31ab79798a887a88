/*
 * Shows a grid of six lock-screen background previews below a header that holds a banner ad, and
 * records which one the user picks. A tap stores the tapped position under "bg_count" in the
 * "lock_screen_bg" preferences, then redraws the grid. While drawing, each cell reads that same
 * value back and shows its check icon only when its own position matches. The preferences file is
 * the only state shared between the click handler and the adapter.
 */
package app.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivanix.weather.weatherproject.view.HeaderGridView;
import com.weather.forcast.accurate.R;

public class LockScreenSkinFragment extends Fragment {

    private View rootView;
    private HeaderGridView skinGrid;
    /**
     * Drawable ids for the previews, in display order; the adapter's count and each cell's image
     * both come from this array, so adding an id adds a cell.
     */
    private int[] skinImages = new int[]{R.drawable.wallpager1, R.drawable.wallpager2, R.drawable.wallpager3, R.drawable.wallpager4, R.drawable.bg_fog, R.drawable.bg_snow};
    private SkinAdapter skinAdapter;
    private SharedPreferences prefs;
    private boolean loaded = false;
    private FrameLayout adContainer;
    private View headerView;
    private int gridItemHeight = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lock_screen_shop, null);
        prefs = getActivity().getSharedPreferences("lock_screen_bg", Context.MODE_PRIVATE);
        skinGrid = (HeaderGridView) rootView.findViewById(R.id.lv_skin_list);
        headerView = View.inflate(getActivity(), R.layout.head_view, null);
        adContainer = (FrameLayout) headerView.findViewById(R.id.adview4);
        skinGrid.addHeaderView(headerView);
        // Screen height in pixels minus 100 dp, e.g. a 1920 px screen at density 3.0 gives 1920 -
        // 300 = 1620.
        gridItemHeight = getResources().getDisplayMetrics().heightPixels -
                (int)(getResources().getDisplayMetrics().density*100);

        skinAdapter = new SkinAdapter();
        skinGrid.setAdapter(skinAdapter);
        skinGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventReporter.getInstance(getActivity()).sendEvent("商城锁屏皮肤点击", "" + position);
                EventLogger.getInstance(getActivity()).logEvent("商城锁屏皮肤点击", "" + position);
                // commit() writes synchronously, so the new position is stored before
                // notifyDataSetChanged makes getView read it back.
                prefs.edit().putInt("bg_count", position).commit();
                skinAdapter.notifyDataSetChanged();
            }
        });
        loadAd();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Serves the skin array to the grid and marks the stored choice on each cell it draws.
     */
    class SkinAdapter extends BaseAdapter {

        private SkinAdapter() {
        }

        @Override
        public int getCount() {
            return skinImages.length;
        }

        @Override
        public Object getItem(int position) {
            return skinImages[position];
        }

        @Override
        public long getItemId(int position) {
            // Every item gets id 0, so callers must go by position rather than id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SkinViewHolder holder = null;
            // The first inflation caches both ImageViews in the view's tag; recycled views reuse
            // them instead of searching again.
            if (convertView == null) {
                holder = new SkinViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_lock_skin, null);
                holder.previewImage = (ImageView) convertView.findViewById(R.id.skin);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.check);
                convertView.setTag(holder);
            } else {
                holder = (SkinViewHolder) convertView.getTag();
            }

            holder.previewImage.setImageResource(skinImages[position]);
            // With nothing stored, the default 0 marks the first skin. Writing the value back
            // makes the key exist after the first cell is drawn.
            int checked = prefs.getInt("bg_count", 0);
            prefs.edit().putInt("bg_count", checked).apply();
            // Both branches set visibility because a recycled view keeps its previous state;
            // INVISIBLE keeps the icon's space in the layout.
            if (checked == position) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }


            return convertView;
        }
    }

    /**
     * Caches the preview and check views of one grid cell.
     */
    class SkinViewHolder {
        ImageView previewImage;
        ImageView checkIcon;
    }

    /**
     * Fills the header's container through AdBannerLoader, passing 180 and the "lock_scan" tag;
     * onCreateView calls it once per view creation.
     */
    public void loadAd() {
        AdBannerLoader.loadBanner(adContainer, 180, "lock_scan");
    }
}
