/*
 * Callback whose onUpdate takes five strings: tag, json, three name parts.
 */
package com.sydarix.callback2;

public interface FiveStringCallback {
    void onUpdate(String tag, String json, String firstName,
                  String middleName, String lastName);
}
