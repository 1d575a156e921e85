/*
 * Third standalone type sharing the four-string onResult(tag, json, message, event) signature.
 */
package com.sydarix.callback2;

public interface ResultReceiver {
    void onResult(String tag, String json, String message, String event);
}
