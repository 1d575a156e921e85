package com.sydarix.presenter;

public interface PageView {
    void showLoading();

    /**
     * showPage takes a bare int; no BaseView, so no start().
     */
    void showPage(int i);
}
