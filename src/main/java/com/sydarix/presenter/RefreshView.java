/*
 * Declares a single refreshView call with no arguments.
 */
package com.sydarix.presenter;

public interface RefreshView {
    void refreshView();
}
