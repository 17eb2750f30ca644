/*
 * Holds date and time helpers for the medication reminders. Dates are strings in CalendarUtil's
 * DAY_FORMATE_TEXT pattern and times are "hour:minute" strings.
 */
package com.hc.drughealthy.alarm;

import com.melteto.base.util.CalendarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 服药提醒的日期、时间工具
 */
public class AlarmUtils {

    /**
     * 今天的日期, 格式与提醒保存的日期相同: yyyy年MM月dd日
     */
    public static String getTodayDate() {
        // Uses the same pattern that DateCompare parses, so today's string can be passed straight
        // to it.
        return CalendarUtil.CalendarToStr(Calendar.getInstance(), CalendarUtil.DAY_FORMATE_TEXT);
    }

    /**
     * 日期a在日期b当天或之后时返回true; 无法解析时返回false
     */
    public static boolean DateCompare(String a, String b) {
        SimpleDateFormat format = new SimpleDateFormat(CalendarUtil.DAY_FORMATE_TEXT);
        try {
            // Equal days give true, because "not before" includes equality; the order of the
            // arguments matters, since a is the one tested against b.
            return !format.parse(a).before(format.parse(b));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 今天某个时间("8:5"即8点05分)的毫秒数
     */
    public static long getTodayMillisByTime(String time) {
        // "8:5" splits into 8 and 5, which becomes today at 08:05. A string without a colon throws
        // ArrayIndexOutOfBoundsException, and a part that is not a number throws
        // NumberFormatException.
        String[] parts = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        // Seconds and milliseconds are zeroed so the result falls exactly on the minute and not on
        // the current second.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
