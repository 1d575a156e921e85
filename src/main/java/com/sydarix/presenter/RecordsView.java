/*
 * Declares loading toggles, messages, and the display of ImageItem records under an int id.
 */
package com.sydarix.presenter;

import com.sydarix.entity.ImageItem;

import java.util.List;

public interface RecordsView {
    void showLoading();
    void hideLoading();
    void showMessage(String message);
    void showRecords(int id, List<ImageItem> imageItemList);
}
