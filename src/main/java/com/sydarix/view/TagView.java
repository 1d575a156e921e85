package com.sydarix.view;

import android.view.View;

import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * addTag takes both the tag and its type as Strings.
 */
public interface TagView extends BaseView {

    void setTitle(String title);

    void setHint(String hint);

    void refreshTags();

    void initTags();

    void clearTags();

    void showEmpty();

    void hideEmpty();

    void expandTags();

    void addTag(String tag, String type);

    void showTags(List<String> tags);

    void appendTags(List<String> tags);

    View getTagContainer();

    View getInputView();

    void showGuide(View view, GuideStep step);
}
