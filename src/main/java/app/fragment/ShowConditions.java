/*
 * Asks the PowerManager whether the device is interactive, which is true while the screen is on.
 * Callers show a push dialog only then.
 */
package app.fragment;

import android.content.Context;
import android.os.PowerManager;

/**
 * A push dialog is shown only while the screen is on.
 */
public class ShowConditions {
    public static boolean isSatisfied(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }
}
