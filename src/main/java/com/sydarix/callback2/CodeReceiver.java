/*
 * Standalone onCode(tag, result, message) callback with no supertype in this code.
 */
package com.sydarix.callback2;

public interface CodeReceiver {
    void onCode(String tag, int result, String message);
}
