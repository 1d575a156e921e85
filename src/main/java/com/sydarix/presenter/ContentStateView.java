package com.sydarix.presenter;

/**
 * Three display states; does not extend BaseView, so no detach().
 */
public interface ContentStateView {
    void showContent();
    void showEmpty();
    void showError();
}
