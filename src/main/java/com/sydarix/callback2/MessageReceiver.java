/*
 * Third standalone type sharing the onMessage(tag, firstName, middleName) signature.
 */
package com.sydarix.callback2;

public interface MessageReceiver {
    void onMessage(String tag, String firstName, String middleName);
}
