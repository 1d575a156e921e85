/*
 * Callback passing a tag, an int result, three name parts and JSON.
 */
package com.sydarix.callback2;

public interface DetailCallback {
    void onDetail(String tag, int result, String firstName, String middleName, String lastName, String json);
}
