/*
 * Same onDetail signature as DetailCallback, but a separate, unrelated type.
 */
package com.sydarix.callback2;

public interface DetailListener {
    void onDetail(String tag, int result, String firstName, String middleName, String lastName, String json);
}
