/*
 * Standalone onCode(tag, result, message) callback, not a subtype of CodeCallback or CodeListener.
 */
package com.sydarix.callback2;

public interface CodeHandler {
    void onCode(String tag, int result, String message);
}
