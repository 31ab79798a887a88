/*
 * Binds NewsDialogActivity's views by id into its fields, sends clicks on the button and the close
 * cross to its onViewclick, and undoes all of that in unbind. The constructor looks up every view
 * as required, so a layout that lacks one of the ids fails right there instead of later. The two
 * clicked views are also kept in this object's own fields, because unbind must detach their
 * listeners after it has cleared the target's fields.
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
import com.brivanix.weather.weatherproject.dialog.NewsDialogActivity;

/**
 * The binding ButterKnife 8.2.1's compiler makes for NewsDialogActivity: its views, and
 * onViewclick for the button and the cross.
 */
public class NewsDialogViewBinding<T extends NewsDialogActivity> implements Unbinder {
    protected T target;
    private View buttonView;
    private View closeView;

    public NewsDialogViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // Both views share this one debounced listener; onViewclick receives the clicked view to
        // tell them apart.
        View.OnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewclick(p0);
            }
        };
        target.top_img = finder.findRequiredViewAsType(source, R.id.top_img, "field 'top_img'", ImageView.class);
        // Looked up as a plain View first, so that the same object gets both the typed field and
        // the listener.
        buttonView = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onViewclick'");
        target.button = finder.castView(buttonView, R.id.button, "field 'button'", TextView.class);
        buttonView.setOnClickListener(click);
        closeView = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewclick'");
        target.iv_close = finder.castView(closeView, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView.setOnClickListener(click);
        target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.weather_title = finder.findRequiredViewAsType(source, R.id.weather_title, "field 'weather_title'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled last in this method, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.top_img = null;
        target.button = null;
        target.iv_close = null;
        target.content = null;
        target.weather_title = null;
        // The listener captures the target, so it is removed before the views are dropped.
        buttonView.setOnClickListener(null);
        buttonView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        this.target = null;
    }
}
