/*
 * Compares times in the device's default time zone. isToday matches the calendar year and day of
 * year, and isWithinRange checks the hour of day against a "start-end" string.
 */
package app.fragment;

import java.util.Calendar;

/**
 * Calendar checks for the push dialogs.
 */
public class TimeHelper {
    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Matching both year and day of year means the same calendar date, whatever the time of
        // day.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether the hour of millis lies in range, given as "start-end" hours with end excluded,
     * such as "8-22".
     */
    public static boolean isWithinRange(long millis, String range) {
        String[] hours = range.split("-");
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        int hour = time.get(Calendar.HOUR_OF_DAY);
        // For "8-22", hours 8 through 21 pass and hour 22 fails, while "0-24" lets every hour
        // pass. A range like "22-6" never matches. A range without a dash throws
        // ArrayIndexOutOfBoundsException, and a part that is not a number throws
        // NumberFormatException.
        return hour >= Integer.parseInt(hours[0].trim()) && hour < Integer.parseInt(hours[1].trim());
    }
}
