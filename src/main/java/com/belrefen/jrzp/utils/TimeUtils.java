package com.belrefen.jrzp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" in the device's time zone to epoch milliseconds, as text.
     */
    public static String dateToStamp(String date) throws ParseException {
        // Uses a new formatter on each call because SimpleDateFormat keeps state while parsing.
        // Throws ParseException on text that does not match the pattern.
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime());
    }

    /**
     * Epoch milliseconds (as text) to "yyyy-MM-dd" in the device's time zone.
     */
    public static String stampToDate(String millis) {
        // Throws NumberFormatException when the text is not a whole number.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /**
     * Time since createTime (epoch seconds) in its largest unit: "N秒", "N分钟", "N小时", "N天",
     * "N个月" (30 days) or "N年" (365 days); callers append "前".
     */
    public static String getPassedTime(long createTime) {
        // createTime is in seconds, so "now" is too. A future time counts as 0秒.
        long s = Math.max(0, System.currentTimeMillis() / 1000 - createTime);
        if (s < 60) {
            return s + "秒";
        } else if (s < 3600) {
            return s / 60 + "分钟";
        } else if (s < 86400) {
            return s / 3600 + "小时";
        } else if (s < 86400L * 30) {
            return s / 86400 + "天";
        } else if (s < 86400L * 365) {
            // For example, 40 days gives 1个月, and 364 days still gives 12个月.
            return s / (86400L * 30) + "个月";
        }
        return s / (86400L * 365) + "年";
    }
}
