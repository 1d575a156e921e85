package com.sydarix.view;

import com.sydarix.entity.Moment;
import com.sydarix.view.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器页面视图接口
 */
public interface SelectImageView extends BaseView {

    /**
     * 是否允许多选
     *
     * @return 是否允许多选
     */
    boolean isMultiSelect();

    /**
     * 允许选择数量
     */
    void setMaxCount(int maxCount);

    /**
     * 已选择的图片
     *
     * @return 图片集合
     */
    List<String> getSelectedImages();

    /**
     * 当前标题
     *
     * @return 标题
     */
    String getTitle();

    /**
     * 启用状态
     *
     * @return 是否启用
     */
    boolean isEnabled();

    void clearSelection();

    void addCategory(Moment moment);

    void updateItem(int index, Object item);

    /**
     * Inserts at index instead of appending, so index must fall within the current image list.
     */
    void addImages(int index, ArrayList<String> imgs);

    /**
     * Progress is matched by filePath, not by list index, so two entries sharing a path receive
     * the same update.
     */
    void showUploadProgress(String filePath, int progress);

    void showItemState(String filePath, boolean isSuccess);

    /**
     * Removing shifts the indexes of later images, so any stored index after this one becomes
     * stale.
     */
    void removeImage(int index);

    void showImagePath(String path);

    void showSubCategories(List<Moment> categories);

    void showCategories(List<Moment> categories);

    void onPreview();

    void onComplete();

    void onUploadStart();

    void onCancelSelect();

    void onDone();

    void onClear();

    void onSubmit();

    void onSelectImage();

    void onRetry();

    void onRefresh();

    void onGalleryOpen();

    void onCameraOpen();
}
