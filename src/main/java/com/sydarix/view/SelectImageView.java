/*
 * Image-picking contract over BaseView. It shows Moment categories and subcategories, adds,
 * removes and clears images, opens the camera or gallery, and reports upload start and progress.
 * It also exposes the selected image paths, the title, and the multi-select and enabled state;
 * addImages takes an int alongside the path list.
 */
package com.sydarix.view;

import com.sydarix.entity.Moment;
import com.sydarix.view.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The company posts tab: post list with keyword tags and a category filter, the unblock link.
 */
public interface SelectImageView extends BaseView {

    void clearSelection();

    void onUploadStart();

    void showCategories(List<Moment> data);

    void showSubCategories(List<Moment> moments);

    void addImages(int i, ArrayList<String> arrayList);

    void onCameraOpen();

    void addCategory(Moment moment);

    void showImagePath(String imgPath);

    void onGalleryOpen();

    void onPreview();

    void onComplete();

    void onClear();

    void onSubmit();

    void onCancelSelect();

    void setMaxCount(int countBadgeBgResId);

    void removeImage(int position);

    void onRetry();

    void onRefresh();

    void onDone();

    void onBack();

    void showItemState(String k, boolean v);

    void updateItem(int position, Object data);

    void showUploadProgress(String s, int i);

    List<String> getSelectedImages();

    String getTitle();

    boolean isMultiSelect();

    boolean isEnabled();
}
