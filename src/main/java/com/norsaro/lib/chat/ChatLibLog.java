/*
 * Writes debug messages under one shared Logcat tag, prefixed by the caller's tag.
 */
package com.norsaro.lib.chat;

import android.util.Log;

public class ChatLibLog {

    public static void d(String tag, String msg) {
        Log.d("ChatLib", "[" + tag + "] " + msg);
    }
}
