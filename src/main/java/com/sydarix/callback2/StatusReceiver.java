/*
 * Standalone onCode(tag, result, message) callback, unrelated by type to CodeListener.
 */
package com.sydarix.callback2;

public interface StatusReceiver {
    void onCode(String tag, int result, String message);
}
