/*
 * Turns a message timestamp into a chat label made of a day part and a clock part joined by a
 * space. The day part is today, yesterday or the day before, a weekday name within the same week,
 * or a year-month-day date. The clock part is a morning or afternoon string followed by
 * zero-padded hours and minutes. formatTime computes the calendar-day gap in local time, then
 * getPrefix picks the day part and getSuffix the clock part. A timestamp later than the current
 * time gives an empty string.
 */
package com.norsaro.lib.chat.util;

import android.content.Context;

import com.norsaro.lib.chat.R;

import java.util.Calendar;

/**
 * 消息时间
 *
 */
public class MessageTimeHelper {

    public static String formatTime(Context context, long timestamp) {
        String result = "";
        Calendar msgCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        long now = System.currentTimeMillis();

        // A future message would give a positive gap, so it returns "" before any label is built.
        if (timestamp > now) {
            return result;
        }
        nowCal.setTimeInMillis(now);
        msgCal.setTimeInMillis(timestamp);

        // Local day numbers are compared, so this is a calendar-day gap. A message at 23:00 seen at
        // 08:00 the next day gives -1 and is labelled yesterday.
        long msgLocal = msgCal.getTimeInMillis() + msgCal.get(Calendar.ZONE_OFFSET) + msgCal.get(Calendar.DST_OFFSET);
        long nowLocal = nowCal.getTimeInMillis() + nowCal.get(Calendar.ZONE_OFFSET) + nowCal.get(Calendar.DST_OFFSET);
        // Future messages have already returned, so diffDays is zero or negative here.
        long diffDays = msgLocal / (60 * 60 * 1000 * 24) - nowLocal / (60 * 60 * 1000 * 24);
        result = getPrefix(context, (int) diffDays, nowCal, msgCal) + " " + getSuffix(context, msgCal);
        return result;
    }

    /**
     * Counts Sunday (DAY_OF_WEEK 1) as part of the week before it. With a Sunday-first calendar, a
     * Sunday whose WEEK_OF_MONTH is 3 is counted as 2, the same as the Saturday before it.
     */
    private static int getWeekOfMonth(Calendar nowCal) {
        int nowWeek = nowCal.get(Calendar.WEEK_OF_MONTH);
        int tempDay = nowCal.get(Calendar.DAY_OF_WEEK);
        if (tempDay == 1) {
            nowWeek = nowWeek - 1;
        }
        return nowWeek;
    }

    private static String getSuffix(Context context, Calendar msgCal) {
        String result;
        int timeType = msgCal.get(Calendar.AM_PM);// 0 上午，1 下午
        // The hour comes from HOUR_OF_DAY, not HOUR, so 15:05 prints as the afternoon string
        // followed by 15:05.
        if (timeType == 0) {
            result = context.getResources().getString(R.string.chatlib_date_am) + numberFormat(msgCal.get(Calendar.HOUR_OF_DAY)) + ":" + numberFormat(msgCal.get(Calendar.MINUTE));
        } else {
            result = context.getResources().getString(R.string.chatlib_date_pm) + numberFormat(msgCal.get(Calendar.HOUR_OF_DAY)) + ":" + numberFormat(msgCal.get(Calendar.MINUTE));
        }

        return result;
    }

    private static String getPrefix(Context context, int diffDays, Calendar nowCal, Calendar msgCal) {
        String result;
        switch (diffDays) {
            case 0:// 今天
                result = context.getResources().getString(R.string.chatlib_date_today);
                break;
            case -1:// 昨天
                result = context.getResources().getString(R.string.chatlib_date_yesterday);
                break;
            case -2:// 前天
                result = context.getResources().getString(R.string.chatlib_date_before_yesterday);
                break;
            default:
                int nowWeek = getWeekOfMonth(nowCal);
                int msgWeek = getWeekOfMonth(msgCal);
                // Week numbers repeat from month to month, so matching numbers alone could pair
                // dates weeks apart. Requiring a gap above -7 confines the weekday name to gaps of
                // -3 to -6 inside the same week. Any other gap falls through to a full date.
                if (nowWeek == msgWeek && diffDays > -7) {// 判断是否是本周
                    switch (msgCal.get(Calendar.DAY_OF_WEEK)) {
                        case 1:
                            result = context.getResources().getString(R.string.chatlib_date_sunday);
                            break;
                        case 2:
                            result = context.getResources().getString(R.string.chatlib_date_monday);
                            break;
                        case 3:
                            result = context.getResources().getString(R.string.chatlib_date_tuesday);
                            break;
                        case 4:
                            result = context.getResources().getString(R.string.chatlib_date_wednesday);
                            break;
                        case 5:
                            result = context.getResources().getString(R.string.chatlib_date_thursday);
                            break;
                        case 6:
                            result = context.getResources().getString(R.string.chatlib_date_friday);
                            break;
                        case 7:
                            result = context.getResources().getString(R.string.chatlib_date_saturday);
                            break;
                        default:
                            result = "";
                            break;
                    }
                } else {
                    // MONTH is zero-based, hence the +1. For example, MONTH 2 and day 5 give
                    // year-03-05.
                    result = msgCal.get(Calendar.YEAR) + "-" + numberFormat(msgCal.get(Calendar.MONTH) + 1) + "-" + numberFormat(msgCal.get(Calendar.DAY_OF_MONTH));
                }
                break;
        }

        return result;
    }

    private static String numberFormat(int number) {
        // Pads to at least two digits, so 7 becomes 07 and 12 stays 12.
        return String.format("%02d", number);
    }

}
