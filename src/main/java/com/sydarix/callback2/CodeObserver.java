/*
 * Standalone onCode callback, unrelated by type to CodeCallback or CodeListener.
 */
package com.sydarix.callback2;

public interface CodeObserver {
    void onCode(String tag, int result, String message);
}
