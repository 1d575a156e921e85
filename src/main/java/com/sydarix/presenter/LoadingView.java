package com.sydarix.presenter;

/**
 * Only loading toggles; does not extend BaseView, so no start().
 */
public interface LoadingView {
    void hideLoading();
    void showLoading();
}
