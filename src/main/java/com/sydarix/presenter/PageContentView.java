/*
 * Extends BaseView, so implementors also provide start(), alongside content visibility, refresh
 * and paged loading.
 */
package com.sydarix.presenter;

public interface PageContentView extends BaseView {
    void hideContent();
    void showContent();
    void refreshContent();
    void loadPage(String url, int page, int rows, boolean append);
}
