/*
 * Stand-in for the ad service, which can't be reached here: a requested ad counts as loaded at
 * once, nothing is fetched, and an ad is ready once one is loaded. Each start of the app counts
 * from none.
 */
package app.fragment;

import android.content.Context;

public class AdManager {
    private static AdManager instance;
    private final Context context;
    private int loadedCount;

    private AdManager(Context context) {
        this.context = context;
    }

    public static synchronized AdManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AdManager(app);
        }
        return instance;
    }

    public void requestAd(int index) {
        loadedCount++;
    }

    public int getLoadedCount() {
        return loadedCount;
    }

    public boolean isAdReady() {
        return loadedCount > 0;
    }

    /** Whether the ad for this place is loaded: places are filled in order, from 0. */
    public boolean isAdReady(int index) {
        return loadedCount > index;
    }
}
