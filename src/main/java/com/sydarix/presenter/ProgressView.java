package com.sydarix.presenter;

/**
 * Extends BaseView; implementors must also provide start().
 */
public interface ProgressView extends BaseView {
    void refreshView();
    void showLoading();
    void hideLoading();
}
