package com.melteto.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarUtil {
    /*时间日期格式 yyyy年MM月dd日*/
    public static final String DAY_FORMATE_TEXT = "yyyy年MM月dd日";
    /*时间日期格式 yyyy-MM-dd*/
    public static final String DAY_FORMATE_LINE = "yyyy-MM-dd";
    /*时间格式 HH:mm*/
    public static final String TIME_FORMATE = "HH:mm";
    
    /**
     * Calendar转为String
     * @param myCalendar  Calendar类型
     * @param formate 显示格式
     * @return String类型
     */
    public static String CalendarToStr(Calendar myCalendar, String formate){
        // A new formatter on every call, because SimpleDateFormat is not thread-safe. It uses the
        // default locale, and a null calendar throws.
        return new SimpleDateFormat(formate).format(myCalendar.getTime());
    }
}
