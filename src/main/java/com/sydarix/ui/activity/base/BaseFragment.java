/*
 * Base fragment that caches the application on creation and maps BaseView feedback onto
 * BaseLazyFragment's toggle helpers. showToast2 and hideLoading switch the loading state,
 * showDialog and showLoading show the error state with msg, and showErrorCode shows the empty
 * state with msg and code. progressHud is never assigned in this class, so onDestroy dismisses it
 * only if a subclass has created it.
 */
package com.sydarix.ui.activity.base;

import android.os.Bundle;

import com.github.obsessive.library.base.BaseLazyFragment;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.SydaRixApplication;
import com.sydarix.view.base.BaseView;

public abstract class BaseFragment extends BaseLazyFragment implements BaseView {

    protected SydaRixApplication app;
    protected KProgressHUD progressHud;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by the time onCreate runs, so getActivity() gives the host
        // activity whose application is cached.
        app = (SydaRixApplication) getActivity().getApplication();
    }


    @Override
    public void onResume() {
    	super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (null != progressHud && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void showToast2(String msg) {
        toggleShowLoading(true, null);
    }

    @Override
    public void showDialog(String msg) {
        toggleShowError(true, msg, null);
    }

    @Override
    public void showLoading(String msg) {
        toggleShowError(true, msg, null);
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, null);
    }

    @Override
    public void showErrorCode(String msg, int code) {
        toggleShowEmpty(true, msg, code, null);
    }
}
