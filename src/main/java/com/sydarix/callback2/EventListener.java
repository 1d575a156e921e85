/*
 * Same onEvent signature as EventCallback, but a separate, unrelated type.
 */
package com.sydarix.callback2;

public interface EventListener {

    void onEvent(String tag, int result, String message, String json);
}
