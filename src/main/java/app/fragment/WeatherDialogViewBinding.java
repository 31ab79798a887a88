/*
 * Binds WeatherDialogActivity's title, button, content area and today's temperature, humidity,
 * feels-like and icon views into its fields. It also sends clicks on the button and the close
 * cross to onViewclick. Every view is required, so a layout that lacks one of the ids fails in the
 * constructor. The cross is only a click target with no field of its own on the activity, so
 * unbind clears its listener through closeView but sets no iv_close field. target is nulled last,
 * which makes a second unbind throw.
 */
package app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brivanix.weather.weatherproject.R;
import com.brivanix.weather.weatherproject.dialog.WeatherDialogActivity;

/**
 * The binding ButterKnife 8.2.1's compiler makes for WeatherDialogActivity: its views, and
 * onViewclick for the button and the cross.
 */
public class WeatherDialogViewBinding<T extends WeatherDialogActivity> implements Unbinder {
    protected T target;
    private View buttonView;
    private View closeView;

    public WeatherDialogViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // Both views share this one debounced listener; onViewclick receives the clicked view to
        // tell them apart.
        View.OnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewclick(p0);
            }
        };
        target.weather_title = finder.findRequiredViewAsType(source, R.id.weather_title, "field 'weather_title'", TextView.class);
        buttonView = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onViewclick'");
        target.button = finder.castView(buttonView, R.id.button, "field 'button'", TextView.class);
        buttonView.setOnClickListener(click);
        // Looked up only to attach the listener; nothing is assigned on the target.
        closeView = finder.findRequiredView(source, R.id.iv_close, "method 'onViewclick'");
        closeView.setOnClickListener(click);
        target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.today_weather_temp = finder.findRequiredViewAsType(source, R.id.today_weather_temp, "field 'today_weather_temp'", TextView.class);
        target.today_weather_humidity = finder.findRequiredViewAsType(source, R.id.today_weather_humidity, "field 'today_weather_humidity'", TextView.class);
        target.today_weather_feelslike = finder.findRequiredViewAsType(source, R.id.today_weather_feelslike, "field 'today_weather_feelslike'", TextView.class);
        target.weather_icon = finder.findRequiredViewAsType(source, R.id.weather_icon, "field 'weather_icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.weather_title = null;
        target.button = null;
        target.content = null;
        target.today_weather_temp = null;
        target.today_weather_humidity = null;
        target.today_weather_feelslike = null;
        target.weather_icon = null;
        // The listener captures the target, so it is removed before the views are dropped, and the
        // views no longer reach the activity through it.
        buttonView.setOnClickListener(null);
        buttonView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        this.target = null;
    }
}
