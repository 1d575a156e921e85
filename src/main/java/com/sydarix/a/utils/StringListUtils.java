/*
 * Joins string lists into separated strings, splits comma-separated strings back into lists, and
 * parses numbers leniently. Joining and splitting both drop empty elements, so a comma join
 * followed by a split restores the list only when no element contains a comma.
 */
package com.sydarix.a.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringListUtils {

	/**
	 * Null and empty elements are skipped. For example, ["a", "", "b"] joined with "," gives
	 * "a,b".
	 */
	public static String joinWithSeparator(List<String> source, String separator) {
        if (source == null || source.size() == 0) {
        	return "";
        }
        
    	StringBuilder sb = new StringBuilder();
        for (String s : source) {
            if (!TextUtils.isEmpty(s)) {
            	sb.append(s).append(separator);
            }
        }

        // Every element was null or empty, so there is no trailing separator to strip.
        if (sb.length() == 0) {
        	return "";
        }

        // Remove the last separator.
        return sb.substring(0, sb.length() - separator.length());
	}
	
	public static String joinWithComma(List<String> source) {
        return joinWithSeparator(source, ",");
	}
	
	public static List<String> splitToList(String src) {
		List<String> result = new ArrayList<String>();
		
		if (!TextUtils.isEmpty(src)) {
			// Empty segments such as those in "a,,b" or a trailing comma are dropped, so the
			// result is [a, b].
			String[] srcArray = src.split(",");
			for (String s : srcArray) {
				if (!TextUtils.isEmpty(s)) {
					result.add(s);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns 0 for null, empty or non-numeric input, so a real zero cannot be told apart from a
	 * failed parse.
	 */
	public static double parseDoubleSafe(String src) {
		double d = 0;
		if (!TextUtils.isEmpty(src)) {
			try {
				d = Double.parseDouble(src);
			} catch (NumberFormatException e) {
				// do nothing.
			}
		}
		
		return d;
	}
	
}
