/*
 * Callback whose onResult takes four strings: tag, json, message, event.
 */
package com.sydarix.callback2;

public interface ResultHandler {
    void onResult(String tag, String json, String message, String event);
}
