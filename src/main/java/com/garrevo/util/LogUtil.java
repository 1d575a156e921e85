/*
 * Writes each message to the debug log under one fixed tag, with the caller's tag in brackets in
 * front.
 */
package com.garrevo.util;

import android.util.Log;

public class LogUtil {

    public static void log(String tag,String msg){
        Log.d("GarreVoLogUtil", "[" + tag + "] " + msg);
    }
}
