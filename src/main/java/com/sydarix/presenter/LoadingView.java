package com.sydarix.presenter;

/**
 * Only loading toggles; does not extend BaseView, so no detach().
 */
public interface LoadingView {
    void hideLoading();
    void showLoading();
}
