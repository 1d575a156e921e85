package com.sydarix.a.utils;

import android.content.Context;

import com.sydarix.helper.ImageUtils;

public class DisplayUtils {

	/**
	 * Converts density-independent pixels to whole pixels, rounded to the nearest pixel.
	 */
	public static int dpToPx(Context context, float dp) {
		return ImageUtils.dpToPx(context, dp);
	}
}
