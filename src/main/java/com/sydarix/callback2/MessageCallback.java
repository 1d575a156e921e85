/*
 * Callback whose onMessage takes a tag and two name strings, no code.
 */
package com.sydarix.callback2;

public interface MessageCallback {
    void onMessage(String tag, String firstName, String middleName);
}
