package com.sydarix.presenter;

public interface PageView {
    void showLoading();

    /**
     * showPage takes a bare int; no BaseView, so no detach().
     */
    void showPage(int i);
}
