/*
 * Shows or hides the soft keyboard through the system InputMethodManager.
 */
package com.sydarix.helper;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	public static void toggleKeyboard(Context context) {
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles visibility; HIDE_NOT_ALWAYS leaves a keyboard opened with SHOW_FORCED visible.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public static void flashKeyboard(Context context, View v) {
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open for v, then immediately asks to hide it from v's window.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
	}
	
}
