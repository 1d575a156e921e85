/*
 * Same onResult signature as ResultHandler, but a separate, unrelated type.
 */
package com.sydarix.callback2;

public interface ResultListener {
    void onResult(String tag, String json, String message, String event);
}
