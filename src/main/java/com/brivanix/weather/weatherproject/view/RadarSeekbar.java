/*
 * Lays a time label and a seek bar side by side. setMax and setProgress drive the bar from code
 * and setValue sets the label. The listener hears only moves the user makes, so progress set from
 * code never reaches it. clear drops the listener, after which moves go nowhere.
 */
package com.brivanix.weather.weatherproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A seek bar over the radar frames with the time label of the frame it stands on. The listener
 * hears the positions the user moves it to.
 */
public class RadarSeekbar extends LinearLayout {
    public interface ProgressListener {
        void process(int position);
    }

    private final TextView label;
    private final SeekBar bar;
    private ProgressListener listener;

    public RadarSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        bar = new SeekBar(context);
        addView(label);
        // Width 0 with weight 1 lets the bar take whatever width the label leaves.
        addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out setProgress calls from code, so a listener that sets the
                // progress itself starts no loop.
                if (fromUser && listener != null) {
                    listener.process(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setValue(String value) {
        label.setText(value);
    }

    public void setMax(int max) {
        bar.setMax(max);
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /** Stops passing moves on, as the page goes away. */
    public void clear() {
        listener = null;
    }
}
