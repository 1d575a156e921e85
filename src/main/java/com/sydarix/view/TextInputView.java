package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.view.base.BaseView;

/**
 * 文本输入页面视图接口: the e-mail field of the reset-password screen and its done button.
 */
public interface TextInputView extends BaseView {

    /**
     * 获取输入内容
     *
     * @return 输入内容
     */
    String getText2();

    /**
     * Shows the hint as a toast.
     */
    void setHint(String hint);

    /**
     * Whether the e-mail field passes its rules.
     */
    boolean isValid();

    /**
     * Closes the screen shortly after; the bundle is not read.
     */
    void restoreState(Bundle savedInstanceState);

    /**
     * Disables the done button.
     */
    void onClear();

    /**
     * Enables the done button.
     */
    void onSubmit();
}
