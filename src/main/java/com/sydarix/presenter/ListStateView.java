package com.sydarix.presenter;

public interface ListStateView {
    void showLoading();
    void hideLoading();
    void refreshList();
    /**
     * showPage takes an int index; no BaseView, so no start().
     */
    void showPage(int index);

    void showEmpty();
}
