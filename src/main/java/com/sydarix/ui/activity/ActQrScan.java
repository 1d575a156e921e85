/*
 * Scanning is tied to the activity lifecycle. initViewsAndEvents makes this activity the ZXingView
 * delegate, onStart starts the camera and spotting, onStop stops the camera, and onDestroy
 * releases the view before the base class runs. A decoded text is posted on the default EventBus
 * with code 21, and the screen then finishes. A camera failure shows a dialog instead.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.ui.activity.base.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * QR code scanner. The camera runs while the screen is visible; the first code read is posted as
 * EventCenter(21, text) for ActMain, and the screen closes.
 */
public class ActQrScan extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.zxingview)
    ZXingView mZXingView;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_qr_scan;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        // The delegate receives both decoded results and camera-open errors.
        mZXingView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started on every onStart, so returning to this screen from another one resumes scanning.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // Stopped before super.onStop, so the camera is released whenever the screen is hidden and
        // another screen can open it.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Before super, which clears the bound views.
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // A plain, non-sticky post: only subscribers registered at this moment receive it, and
        // they recognise it by code 21.
        EventBus.getDefault().post(new EventCenter<>(21, result));
        // Finishing runs onStop and onDestroy, which stop the camera and release the view.
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // The screen stays open behind the dialog; nothing here retries opening the camera.
        showDialog(getString(R.string.qr_scan_camera_error));
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
