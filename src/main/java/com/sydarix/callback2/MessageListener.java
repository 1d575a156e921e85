/*
 * Same onMessage signature as MessageCallback, but a separate, unrelated type.
 */
package com.sydarix.callback2;

public interface MessageListener {
    void onMessage(String tag, String firstName, String middleName);
}
