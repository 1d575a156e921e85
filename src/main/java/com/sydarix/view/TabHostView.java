package com.sydarix.view;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * 页面Tabs视图接口
 */
public interface TabHostView {

    /**
     * 设置tab标题及页面
     *
     * @param mTitles     标题集合
     * @param mComponents 页面集合
     */
    void setupTabs(List<String> mTitles, List<Fragment> mComponents);

}
