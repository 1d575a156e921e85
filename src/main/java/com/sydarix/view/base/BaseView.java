package com.sydarix.view.base;

/**
 * MVP View层基础接口
 */
public interface BaseView {

    /**
     * 显示toast
     *
     * @param msg 提示信息
     */
    void showToast2(String msg);

    /**
     * 显示加载框
     *
     * @param msg 加载内容
     */
    void showLoading(String msg);

    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 显示确认窗口
     *
     * @param msg 提示信息
     */
    void showDialog(String msg);

    /**
     * 显示错误栏
     *
     * @param content 错误信息
     */
    void showErrorCode(String content, int flag);
}
