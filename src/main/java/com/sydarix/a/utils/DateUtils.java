/*
 * Converts between date strings, Date objects and epoch milliseconds with SimpleDateFormat, and
 * turns a past timestamp into a localized relative phrase. parseDate is the shared parser, and
 * formatTimeAgo runs its input through it before sorting the elapsed time into a unit. Each method
 * builds a new formatter, which uses the device's default locale and time zone.
 */
package com.sydarix.a.utils;

import android.content.Context;

import com.sydarix.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	private final static String TAG = DateUtils.class.getSimpleName();
	
	/**
	 * Returns null for a null, empty or unparseable string. Otherwise it picks the largest unit
	 * the elapsed time exceeds and divides by it with integer division.
	 */
	public static String formatTimeAgo(Context context, String strDate) {
		if (strDate != null && strDate.length() != 0) {
			Date date = parseDate(strDate);
			if (date == null) {
				return null;
			}
			// A date in the future gives a negative diff, which passes every threshold test and
			// yields time_now.
			long diff = new Date().getTime() - date.getTime();
			String result = null;
			// A year is taken as 12 × 31 days and a month as 31 days. For example, 90 days fails
			// the 372-day test, passes the 31-day test, and 90 / 31 gives "2" months.
			if (diff > 12 * 31 * 24 * 60 * 60 * 1000L) {
				diff /= 12 * 31 * 24 * 60 * 60 * 1000L;
				result =  String.format(context.getResources().getString(R.string.years_ago), String.valueOf(diff));
			} else if ((diff > 31 * 24 * 60 * 60 * 1000L)) {
				diff /= 31 * 24 * 60 * 60 * 1000L;
				result = String.format(context.getResources().getString(R.string.months_ago), String.valueOf(diff));
			} else if ((diff > 24 * 60 * 60 * 1000L)) {
				diff /= 24 * 60 * 60 * 1000L;
				result =  String.format(context.getResources().getString(R.string.days_ago), String.valueOf(diff));
			} else if ((diff > 60 * 60 * 1000L)) {
				diff /= 60 * 60 * 1000L;
				result =  String.format(context.getResources().getString(R.string.hours_ago), String.valueOf(diff));
			} else if ((diff > 60 * 1000L)) {
				diff /= 60 * 1000L;
				result =  String.format(context.getResources().getString(R.string.minutes_ago), String.valueOf(diff));
			} else {
				result = context.getResources().getString(R.string.time_now);
			}
			
			return result;
		}
		
		return null;
	}
    
    public static String formatTimestamp(long timeMillis) {
    	// Uses the same full pattern that parseDate tries first, so its output can be parsed back.
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	Date date = new Date(timeMillis);
    	return formatter.format(date);
    }
    
    public static String formatTime(long timeMillis, String pattern) {
    	SimpleDateFormat formatter = new SimpleDateFormat(pattern);
    	Date date = new Date(timeMillis);
    	return formatter.format(date);
    }
    
    public static String formatDate(Date date, String pattern) {
    	SimpleDateFormat formatter = new SimpleDateFormat(pattern);
    	return formatter.format(date);
    }
	
	/**
	 * Tries the full date-time pattern first and falls back to date only, so "2020-01-02" parses
	 * as midnight. Returns null when both patterns fail, or when strDate is null.
	 */
	public static Date parseDate(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = formatter.parse(strDate);
		} catch (ParseException e) {
			formatter = new SimpleDateFormat("yyyy-MM-dd");
			try {
				date = formatter.parse(strDate);
			} catch (ParseException e1) {
				// do nothing.
			}
		}
		return date;
	}
	
	public static String formatNow(String pattern) {
	    SimpleDateFormat formatter = new SimpleDateFormat(pattern);
	    Date now = new Date();
        return formatter.format(now);
	}
	
}
