/*
 * Lets the user change a company logo by taking a photo or picking one from the gallery, then
 * cropping it. All actions go to a presenter built in initViewsAndEvents: clicks, dialog choices
 * and TakePhoto results. The presenter drives this activity back through its view methods, such as
 * showCompanyLogo, pickFromCaptureWithCrop and finishWithDelay. TakePhoto is created lazily and
 * fed the activity's create, save-state and result callbacks. Permission checks run through invoke
 * and onRequestPermissionsResult. The two methods share invokeParam, so a pick that waits for a
 * permission can go on once the user answers.
 */
package com.sydarix.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.sydarix.R;
import com.sydarix.presenter.PhotoPickView;
import com.sydarix.presenter.impl.CompanyLogoPresenter;
import com.sydarix.view.UriView;
import com.sydarix.ui.activity.base.BaseActivity;

public class ActModifyCompanyLogo extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener,
        InvokeListener, UriView {

    /**
     * Set in initViewsAndEvents, so it is null before the base class calls that method. Clicks,
     * dialog items and photo results all go to it.
     */
    PhotoPickView presenter;
    TakePhoto takePhoto;
    /**
     * Set only by invoke when a permission check returns WAIT. onRequestPermissionsResult hands it
     * back to PermissionManager to resume the waiting call.
     */
    InvokeParam invokeParam;

    @BindView(R.id.container)
    ViewGroup mContainer;

    @BindView(R.id.iv_company_logo)
    ImageView m_ivCompanyLogo;

    @BindView(R.id.iv_modify)
    ImageView m_ivModify;

    @BindView(R.id.tv_company_name)
    TextView m_tvCompanyName;

    @BindView(R.id.btn_done)
    Button m_btnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its own saved state before the base class runs its creation steps.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the camera, gallery and crop screens go to TakePhoto first. TakePhoto then
        // reports through takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    //获取TakePhoto实例
    public TakePhoto getTakePhoto(){
        // Built once and then reused. The proxy from TakePhotoInvocationHandler sends each library
        // call through invoke, so permissions are checked before camera or gallery work starts.
        if (takePhoto == null){
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_modify_company_logo;
    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter needs the views bound, so it is created here rather than in a field
        // initializer.
        presenter = new CompanyLogoPresenter(mContext, this);
        m_ivModify.setOnClickListener(this);
        m_btnDone.setOnClickListener(this);

        // openCamera runs as soon as the screen is set up, before any click.
        presenter.openCamera();
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {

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

    @Override
    public void showCompanyLogo(String avatarUrl) {
        // If the URL fails to load, the default avatar drawable is shown instead. A loaded image
        // fades in over 1000 ms.
        Glide.with(this).load(avatarUrl).error(R.drawable.icon_avatar).crossFade(1000).into(m_ivCompanyLogo);
    }

    @Override
    public void showCompanyName(String companyName) {
        m_tvCompanyName.setText(companyName);
    }

    @Override
    public void pickFromCaptureWithCrop(Uri outputUri) {
        // Compression is turned off before each pick, so TakePhoto only crops the image. The
        // gallery path below does the same.
        getTakePhoto().onEnableCompress(null, false);
        getTakePhoto().onPickFromCaptureWithCrop(outputUri, buildCropOptions());
    }

    @Override
    public void pickFromGalleryWithCrop(Uri outputUri) {
        getTakePhoto().onEnableCompress(null, false);
        getTakePhoto().onPickFromGalleryWithCrop(outputUri, buildCropOptions());
    }


    @Override
    public void finishWithDelay(Bundle data) {
        // finish is posted on the container to run 350 ms later, so the screen stays visible for
        // that moment before closing.
        mContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 350);
    }

    /**
     * Every pick is cropped to 800 by 800 pixels in TakePhoto's own crop screen.
     */
    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(800).setOutputY(800);

        builder.setWithOwnCrop(true);

        return builder.create();
    }

    @Override
    public void showPictureTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The index comes from the get_picture_type array. Item 0 clears the photo, item 1 uploads
        // it, and any other index does nothing.
        builder.setItems(R.array.get_picture_type, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        presenter.clearPhoto();
                        break;
                    case 1:
                        presenter.uploadPhoto();
                        break;
                    default:
                        break;
                }
            }
        });

        // Cancel has no action of its own; pressing it just closes the dialog.
        builder.setNegativeButton(R.string.text_holder_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    @Override
    public void onClick(View v) {
        // The edit icon opens the gallery, and the done button asks the presenter to crop. Clicks
        // on other views are ignored.
        switch (v.getId()) {
            case R.id.iv_modify:
                presenter.openGallery();
                break;
            case R.id.btn_done:
                presenter.cropPhoto();
                break;
            default:
                break;
        }
    }

    /**
     * 获取权限申请结果
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionManager maps the grant results to a permission type. Then, using the
        // invokeParam saved by invoke, it resumes or drops the waiting pick and reports back to
        // this listener.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // PermissionManager checks the permissions that the proxied method needs. WAIT means a
        // request is still open, so the call is kept for onRequestPermissionsResult; other types
        // are just returned.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * On success the whole TResult goes to the presenter. On failure only the message goes to
     * onPhotoPath. Cancelling does nothing.
     */
    @Override
    public void takeSuccess(TResult result) {
        presenter.onPhotoTaken(result);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        presenter.onPhotoPath(msg);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void showToast2(String msg) {
        // Shows a spinning, cancellable HUD labelled with the message and stores it in
        // progressHud. hideLoading dismisses that same HUD, so it expects this method to have run
        // first.
        progressHud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(msg)
                .setCancellable(true)
                .show();
    }

    /**
     * showDialog and showLoading both show a plain toast, not the HUD.
     */
    @Override
    public void showDialog(String message){
        showToast(message);
    }

    @Override
    public void showLoading(String message){
        showToast(message);
    }

    @Override
    public void hideLoading(){
        progressHud.dismiss();
    }
}
