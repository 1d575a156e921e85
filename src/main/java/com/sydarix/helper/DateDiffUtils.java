package com.sydarix.helper;

import com.sydarix.a.utils.DateUtils;

import java.util.Date;

public class DateDiffUtils {
	
	/**
	 * this computes d1-d2 and returns number of days
	 */
    public static int daysBetween(String d1, String d2) {
    	
    	Date startDate = DateUtils.parseDate(d1);
    	Date endDate = DateUtils.parseDate(d2);
    	
		// Division truncates toward zero, so +36 hours gives 1 and -36 hours gives -1.
		return (int) ((startDate.getTime() - endDate.getTime()) / (1000L * 60 * 60 * 24));
    }

}
