package com.evterio.base.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a "yyyy-MM-dd HH:mm:ss" time relative to now: 刚刚, N分钟前, N小时前, N天前 (under a week), else the
 * date. Text that is not such a time is shown as it is.
 */
public class RelativeDateFormat {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String format(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        long delta = System.currentTimeMillis() - date.getTime();
        if (delta < MINUTE) {
            return "刚刚";
        } else if (delta < HOUR) {
            return delta / MINUTE + "分钟前";
        } else if (delta < DAY) {
            return delta / HOUR + "小时前";
        } else if (delta < 7 * DAY) {
            return delta / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
