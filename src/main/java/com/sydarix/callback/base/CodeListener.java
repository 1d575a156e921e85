/*
 * Same onCode signature as CodeCallback, but a separate, unrelated type.
 */
package com.sydarix.callback.base;

public interface CodeListener {

    void onCode(String tag, int requestCode, String message);
}
