/*
 * Declares showing a company name with lists of strings as labels or as tags, a guide overlay, and
 * loading and empty states.
 */
package com.sydarix.presenter;

import com.sydarix.ui.overlay.guide.GuideStep;

import java.util.List;

public interface TagView {
    void hideEmpty();

    void showLabels(String companyName, final List<String> items);

    void refreshList();

    void showTags(String companyName, final List<String> items);

    void showLoading();
    void hideLoading();
    void showEmpty();
    void showOverlay(GuideStep title);
}
