/*
 * Stand-in for the B4A DateTime keywords: ticks are milliseconds since the epoch, read and formatted in the
 * device time zone (TimeZone.getDefault()).
 */
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTime {
    public static final long TicksPerSecond = 1000L;
    public static final long TicksPerMinute = 60 * TicksPerSecond;
    public static final long TicksPerHour = 60 * TicksPerMinute;
    private static String timeFormat = "HH:mm:ss";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    /** The device time zone's offset from UTC now, in hours. */
    public static double getTimeZoneOffset() {
        // The offset always comes from the device zone (TimeZone.getDefault()), unlike B4A's
        // DateTime, whose SetTimeZone can set another zone for this and the other methods.
        return TimeZone.getDefault().getOffset(getNow()) / (double) TicksPerHour;
    }

    public static long Add(long ticks, int years, int months, int days) {
        Calendar c = calendar(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    public static int GetHour(long ticks) {
        return calendar(ticks).get(Calendar.HOUR_OF_DAY);
    }

    public static int GetDayOfMonth(long ticks) {
        return calendar(ticks).get(Calendar.DAY_OF_MONTH);
    }

    public static void setTimeFormat(String pattern) {
        timeFormat = pattern;
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat(timeFormat).format(new Date(ticks));
    }

    private static Calendar calendar(long ticks) {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.setTimeInMillis(ticks);
        return c;
    }
}
