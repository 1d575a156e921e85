/*
 * Callback whose onUpdate takes five strings: tag, two values, message, error.
 */
package com.sydarix.callback2;

public interface UpdateSink {
    void onUpdate(String tag, String first, String second,
                  String message, String error);
}
