/*
 * Declares photo-list display with counts, paging, empty states and button toggles, plus file
 * upload and the display of a photo, a thumbnail or a pair of names.
 */
package com.sydarix.presenter;

import com.sydarix.entity.SelectableOption;
import com.sydarix.ui.adapter.PhotoAdapter;

import java.io.File;

/**
 * Extends BaseView, so start() must be implemented as well.
 */
public interface GalleryView extends BaseView {
    void setCount(int count);
    void hideLoading();
    void refreshList();
    void bindItem(PhotoAdapter adapter, int position);
    void uploadFile(File file);
    void enableButtons();
    void resetView();
    void showLoading();
    void showEmpty();
    void disableButtons();
    void hideEmpty();
    void showPage(int index);

    void showPhoto(File photo);
    void showPair(String srcName, String filename);
    void showThumbnail(File thumbFile);

    /**
     * Receives a selected SelectableOption category and follows the onEvent naming used by other
     * views in this package.
     */
    void onEventCategorySelected(SelectableOption selectableOption);
}
