package com.ww.track.utils;

import com.ww.track.App;
import com.ww.track.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time and number texts for the screens. Times are epoch milliseconds, shown in local time.
 */
public class TimeUtils {

    /**
     * e.g. "2024-03-05 14:07:09".
     */
    public static String getSimpleTime(long millis) {
        return getDayTime("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * The date only, e.g. "2024-03-05".
     */
    public static String getSimpleTime2(long millis) {
        return getDayTime("yyyy-MM-dd", millis);
    }

    public static String getDayTime(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Local midnight starting a "yyyy-MM-dd" date, in milliseconds; 0 if the text is no such date.
     */
    public static long getTimestamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Two decimals, e.g. 1.5 gives "1.50".
     */
    public static String getDefaultDoubleFormat(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * The length of [start, end] in its two largest units, e.g. 90061 s gives "1d1h" and 125 s
     * gives "2min5s" (unit words from the string resources).
     */
    public static String getStringPeriod(long start, long end) {
        long seconds = Math.max(0, (end - start) / 1000);
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String day = App.getStringRes(R.string.day);
        String hour = App.getStringRes(R.string.hour);
        String minute = App.getStringRes(R.string.minute);
        String second = App.getStringRes(R.string.second);
        if (days > 0) {
            return days + day + hours + hour;
        } else if (hours > 0) {
            return hours + hour + minutes + minute;
        } else if (minutes > 0) {
            return minutes + minute + secs + second;
        }
        return secs + second;
    }
}
