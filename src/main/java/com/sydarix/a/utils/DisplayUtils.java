package com.sydarix.a.utils;

import android.content.Context;

public class DisplayUtils {

	/**
	 * Converts density-independent pixels to whole pixels, rounded to the nearest pixel.
	 */
	public static int dpToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
