package com.sydarix.presenter;

/**
 * Two calls only; does not extend BaseView, so no detach().
 */
public interface LoadView {
    void onLoadStart();
    void onLoadEnd();
}
