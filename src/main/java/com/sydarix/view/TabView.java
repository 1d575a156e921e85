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
 * addListFragment takes a BaseLazyFragment together with its Category list. Tags and child
 * fragments come back as separate lists.
 */
public interface TabView extends BaseView {

    void addListFragment(BaseLazyFragment fragment, List<Category> data);

    void openPostMoment(Bundle bundle);

    void uploadPhoto(File from);

    List<String> getTagList();

    List<Fragment> getChildFragments();

    void setFilterIcon(int res);

    void setTextPostStyle();

    void setCameraPostStyle();

    void showGuide(View target, GuideStep guideStep);

    View getGuideTargetView();

    void postEvent(int eventCode, Object data);
}
