/*
 * Callback passing a tag, an int result, a message and JSON.
 */
package com.sydarix.callback2;

public interface EventCallback {

    void onEvent(String tag, int result, String message, String json);
}
