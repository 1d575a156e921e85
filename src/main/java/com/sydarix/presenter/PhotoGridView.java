/*
 * Declares photo-grid display with counts, paging, empty and loading states, button toggles, a
 * guide overlay and single-photo display.
 */
package com.sydarix.presenter;

import com.sydarix.ui.adapter.PhotoAdapter;
import com.sydarix.ui.overlay.guide.GuideStep;

import java.io.File;

/**
 * Extends BaseView, so implementors must also provide start().
 */
public interface PhotoGridView extends BaseView {

    void hideLoading();
    void setCount(int count);
    void refreshList();

    void showEmpty();
    void hideEmpty();

    void enableButtons();
    void disableButtons();
    void showGuideOverlay(GuideStep guideStep);
    /**
     * Binds the item at the given position through a PhotoAdapter, the same signature that
     * GalleryView declares.
     */
    void bindItem(PhotoAdapter adapter, int position);
    void showPage(int index);
    void showPhoto(File photo);

    void showLoading();
}
