/*
 * Callback delivering a tag, an int result, a string list and eight further strings in one call.
 */
package com.sydarix.callback2;

import java.util.List;

public interface BatchCallback {
    void onBatch(String tag, int result, List<String> list,
                 String firstName, String middleName, String lastName,
                 String json, String contract,
                 String event, String message, String error);
}
