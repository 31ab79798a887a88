/*
 * Turns weather values into what the dialogs show. One method builds a temperature with a
 * separately sized number and degree sign, and the other finds an icon bitmap by name among the
 * app's drawables.
 */
package app.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.brivanix.weather.weatherproject.R;

/**
 * Formats weather values for display.
 */
public class WeatherDisplayHelper {
    /** The temperature in numberSize sp followed by a degree sign in unitSize sp. */
    public static CharSequence formatTemperature(int value, Context context, int numberSize, int unitSize) {
        String number = String.valueOf(value);
        SpannableString text = new SpannableString(number + "°");
        // Example: value 23 gives "23°", where characters 0 to 2 get numberSize and 2 to 3 get
        // unitSize; a minus sign takes the number size. Both sizes are taken as dip, because the
        // span's second argument is true.
        text.setSpan(new AbsoluteSizeSpan(numberSize, true), 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(unitSize, true), number.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The drawable "weather_icon_" + icon, or weather_icon_01d for an icon the app lacks. */
    public static Bitmap getIconBitmap(Context context, String icon) {
        // getIdentifier returns 0 when no drawable of that name exists, and the bitmap then falls
        // back to weather_icon_01d; for example, icon "01d" resolves to weather_icon_01d directly.
        int id = context.getResources().getIdentifier("weather_icon_" + icon, "drawable", context.getPackageName());
        return BitmapFactory.decodeResource(context.getResources(), id != 0 ? id : R.drawable.weather_icon_01d);
    }
}
