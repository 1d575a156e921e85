package com.sydarix.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.github.obsessive.library.base.BaseLazyFragment;
import com.sydarix.entity.Category;
import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.view.base.BaseView;

import java.io.File;
import java.util.List;

/**
 * addFragments takes a BaseLazyFragment together with its Category list. Titles and fragments come
 * back as separate lists.
 */
public interface TabView extends BaseView {

    void setupTabs();

    List<String> getTabTitles();

    List<Fragment> getFragments();

    void showTab(int type, Object data);

    void selectTab(int index);

    void clearTabs();

    void addFragments(BaseLazyFragment fragment, List<Category> categories);

    void showGuide(View v, GuideStep guideStep);

    void restoreState(Bundle savedInstanceState);

    void setPhotoFile(File photoFile);

    View getTabLayout();
}
