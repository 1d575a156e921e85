package com.garrevo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class DateUtil {

    private static final String TAG = DateUtil.class.getSimpleName();

    /**
     * A new formatter is built per call, so concurrent callers share no formatter state.
     */
    public static String format(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" in the device's time zone, the form format and the send dates
     * use. Returns null when the text does not parse.
     */
    public static Date parseDate(String strDate) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }
}
