/*
 * Callback whose onUpdate takes a tag, a source and three names.
 */
package com.sydarix.callback2;

public interface UpdateListener {
    void onUpdate(String tag, String source, String firstName,
                  String middleName, String lastName);
}
