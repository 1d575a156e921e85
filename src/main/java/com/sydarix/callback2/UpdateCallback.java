/*
 * Callback whose onUpdate takes a tag, an id and three names.
 */
package com.sydarix.callback2;

public interface UpdateCallback {
    void onUpdate(String tag, String id, String firstName,
                  String middleName, String lastName);
}
