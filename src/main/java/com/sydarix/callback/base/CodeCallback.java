/*
 * Callback receiving a tag, an integer request code and a message.
 */
package com.sydarix.callback.base;

public interface CodeCallback {

    void onCode(String tag, int requestCode, String message);
}
