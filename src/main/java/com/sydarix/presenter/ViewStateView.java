/*
 * Declares only a refresh call and loading toggles, none of which take arguments.
 */
package com.sydarix.presenter;

public interface ViewStateView {
    void refreshView();
    void showLoading();
    void hideLoading();
}
