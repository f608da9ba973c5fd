/*
 * Formats a millisecond epoch timestamp, given as a string, into a date string using a
 * SimpleDateFormat in the default time zone.
 */
package com.peldevik.decompressionexpert.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    public static String TIME = "yyyy-MM-dd HH:mm";

    /**
     * 将毫秒时间戳格式化为日期字符串
     */
    public static String timeStamp2Date(String time, String requestedPattern) {
        String date = "";
        // Null, empty or the literal text null all return the empty string; a non-numeric value
        // makes Long.valueOf throw NumberFormatException, which is not caught here.
        if (time != null && !time.isEmpty() && !time.equals("null")) {
            String pattern;
            if (requestedPattern == null || requestedPattern.isEmpty()) {
                pattern = TIME;
            } else {
                pattern = requestedPattern;
            }

            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            // For example, time "0" with the TIME pattern gives 1970-01-01 00:00 when the default
            // time zone is UTC.
            date = sdf.format(new Date(Long.valueOf(time)));
        }
        return date;
    }
}
