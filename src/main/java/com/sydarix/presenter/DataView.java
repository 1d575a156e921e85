package com.sydarix.presenter;

/**
 * Extends BaseView, so implementors must also provide start().
 */
public interface DataView extends BaseView {
    void refreshData();
    void showLoading();
    void hideLoading();
    void showMessage(String message);
}
