package com.calrerex.amaplocation;

import android.content.Context;

/**
 * Strings kept in a named private preferences file.
 */
public class ToolPreferences {

	/**
	 * Returns "" when the key is absent.
	 */
	public static String getString(Context context, String fileName, String key) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void putString(Context context, String fileName, String key, String value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
