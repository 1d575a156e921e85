package com.sydarix.presenter;

/**
 * Two calls only; does not extend BaseView, so no start().
 */
public interface LoadView {
    void onLoadStart();
    void onLoadEnd();
}
