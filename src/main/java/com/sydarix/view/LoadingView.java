package com.sydarix.view;

import com.sydarix.view.base.BaseView;

/**
 * 加载页面视图接口
 */
public interface LoadingView extends BaseView {

    /**
     * 显示加载错误数据
     */
    void showErrorView();


    /**
     * 展示空视图
     */
    void showEmptyView();

    /**
     * 隐藏加载框
     */
    void hideLoadingView();

    /**
     * 显示加载框
     */
    void showLoadingView();

}
