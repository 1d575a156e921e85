/*
 * Declares loading, empty-state, enabled and visibility toggles, plus showCount, which pairs an
 * action string with an int, and showPair, which takes two strings.
 */
package com.sydarix.presenter;

public interface CountView {

    void showLoading();

    void hideLoading();

    void refreshView();

    void clearData();

    void setEnabled(boolean flag);

    void resetView();

    void showCount(String action, int count);

    void showEmpty();

    void setVisible(boolean visible);

    void hideEmpty();

    void showPair(String srcName, String filename);
}
