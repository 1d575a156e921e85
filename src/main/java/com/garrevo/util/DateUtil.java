package com.garrevo.util;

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
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }
}
