/*
 * Static date helpers built on SimpleDateFormat and Calendar with the China locale; each call
 * makes its own formatter or calendar.
 */
package com.syvolio.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的格式化、解析和按周取日期
 */
public class DateUtil {

    /**
     * 按给定格式输出日期，例如 format(date, "yyyy-MM-dd") 得到 "2017-03-06"
     */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按给定格式解析日期，无法解析时返回 null
     */
    public static Date parse(String date, String pattern) {
        try {
            // Parsing starts at the beginning and may stop before the end, so text trailing after
            // a full match is ignored rather than rejected.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date getNowDate() {
        return new Date();
    }

    /**
     * 给定日期所在周（周日为一周第一天）的周一
     */
    public static Date getMondayByDate(Date date) {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        // With Sunday as the first day, setting MONDAY moves a Sunday forward one day and any
        // other day back to that week's Monday, and the time of day is kept.
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return cal.getTime();
    }

    /**
     * 本周的周一
     */
    public static Date getCurrentWeekFirst() {
        return getMondayByDate(getNowDate());
    }
}
