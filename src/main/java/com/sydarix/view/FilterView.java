package com.sydarix.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.sydarix.ui.common.model.IntValue;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * Checked items and selection each have a save method that writes into a Bundle and a matching
 * restore method that reads one back.
 */
public interface FilterView extends BaseView {

    void initView();

    void reset();

    void refresh();

    void setTitle(String title);

    void setSubtitle(String subtitle);

    String getTitle();

    String getSubtitle();

    void clearSelection();

    void setHint(String hint);

    boolean isChecked();

    void showIcon(Drawable drawable);

    void showPlaceholder(Drawable drawable);

    void showImage(Bitmap bitmap, String url);

    void showLoading(int resId);

    void showMessage(String msg);

    void hideLoading2();

    void finish();

    void setEmptyText(String text);

    void showItems(List<IntValue> list);

    void updateItems(List<IntValue> list);

    boolean isEmpty();

    List<IntValue> getItems();

    void saveState(Bundle outState);

    void saveChecked(Bundle outState);

    void saveSelection(Bundle outState);

    void restoreData(Bundle savedInstanceState);

    void restoreChecked(Bundle savedInstanceState);

    void restoreSelection(Bundle savedInstanceState);

    void restoreState(Bundle savedInstanceState);
}
