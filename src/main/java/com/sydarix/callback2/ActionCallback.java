/*
 * Callback with one no-argument method, onAction, carrying no result data.
 */
package com.sydarix.callback2;

public interface ActionCallback {
    void onAction();
}
