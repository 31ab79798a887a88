/*
 * Holds the push dialog settings as public static fields that other code and the tests may
 * overwrite at runtime. The getters read the current field values, so a change takes effect on the
 * next read.
 */
package app.fragment;

/**
 * Settings for the dialogs that push messages show, with their defaults.
 */
public class DialogConfig {
    public static boolean dialogEnabled = true;
    /** Hours of the day in which a dialog may show, "start-end", end excluded. */
    public static String showTimeRange = "8-22";
    /**
     * Minimum minutes between two push dialogs; setting it to 0 takes the interval out of play.
     */
    public static int intervalMinutes = 30;
    /** Milliseconds between the message and the dialog. */
    public static long showDelay = 3000;

    public static boolean isDialogEnabled() {
        return dialogEnabled;
    }

    public static String getShowTimeRange() {
        return showTimeRange;
    }

    public static int getIntervalMinutes() {
        return intervalMinutes;
    }

    public static long getShowDelay() {
        return showDelay;
    }
}
