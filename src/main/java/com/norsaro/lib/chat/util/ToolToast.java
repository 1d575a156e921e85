/*
 * Builds and shows a new Android toast for the given text on each call, with a short or long
 * duration depending on the method used.
 */
package com.norsaro.lib.chat.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts for the chat screens.
 */
public class ToolToast {

    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
