/*
 * Callback passing a tag, an int result and eight strings together.
 */
package com.sydarix.callback2;

public interface RecordCallback {
    void onRecord(String tag, int result, String message, String first, String middle, String last, String json, String contract, String event, String error);
}
