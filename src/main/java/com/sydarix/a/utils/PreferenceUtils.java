/*
 * Reads and writes single string and boolean values in a named, private SharedPreferences file.
 * The file name is passed on every call, so the code that writes a value and the code that reads
 * it must use the same name. Saves go through commit, and reads fall back to a default from the
 * caller or a fixed default in the shorter getters.
 */
package com.sydarix.a.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    
	public static boolean saveString(Context context, String preFileName, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(preFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously and returns whether the new value reached persistent
		// storage.
		return editor.commit();
	}
	
	public static String getString2(Context context, String preFileName, String key) {
		// Returns null when the key is absent.
		return getStringWithDefault(context, preFileName, key, null);
	}
	
	public static String getStringWithDefault(Context context, String preFileName, String key, String defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(preFileName, Context.MODE_PRIVATE);
		// If the key was stored with a non-string type, getString throws ClassCastException.
		return sp.getString(key, defaultValue);
	}
	
	/**
	 * Putting to an existing key replaces its value, even when the old value had another type.
	 */
	public static boolean saveBoolean(Context context, String preFileName, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(preFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	/**
	 * Returns false when the key is absent. A key stored with another type makes getBoolean2 throw
	 * ClassCastException.
	 */
	public static boolean getBoolean2(Context context, String preFileName, String key) {
		return getBooleanWithDefault(context, preFileName, key, false);
	}
	
	public static boolean getBooleanWithDefault(Context context, String preFileName, String key, boolean defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(preFileName, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defaultValue);
	}
	
}
