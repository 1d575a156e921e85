package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.view.base.BaseView;

/**
 * 文本输入页面视图接口
 */
public interface TextInputView extends BaseView {

    /**
     * 获取输入内容
     *
     * @return 输入内容
     */
    String getText2();

    /**
     * 设置提示
     *
     * @param hint 内容
     */
    void setHint(String hint);

    /**
     * 返回输入结果
     *
     * @return boolean 是否返回了数据
     */
    boolean isValid();

    /**
     * 恢复视图状态
     *
     * @param savedInstanceState 状态包
     */
    void restoreState(Bundle savedInstanceState);

    /**
     * Clears the input; isValid is expected to report the resulting empty text accordingly.
     */
    void onClear();

    /**
     * Callers may check isValid before acting on getText2.
     */
    void onSubmit();
}
