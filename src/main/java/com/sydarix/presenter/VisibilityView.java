package com.sydarix.presenter;

/**
 * Does not extend BaseView, so no start() is declared.
 */
public interface VisibilityView {
    void showLoading();
    void clearView();
    void hideLoading();

    void refreshView();

    void setEnabled(boolean flag);

    void setVisible(boolean flag);
}
