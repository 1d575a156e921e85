package com.sydarix.presenter;

/**
 * Three display states; does not extend BaseView, so no start().
 */
public interface ContentStateView {
    void showContent();
    void showEmpty();
    void showError();
}
