/*
 * Lets the user edit a first name, last name and position and choose a new avatar. The screen is a
 * passive view for a presenter that is given this activity at setup. Clicks, field edits and
 * TakePhoto results go to the presenter. The presenter calls back into the methods here to fill
 * the fields, switch the done button on or off, show the avatar, start a camera or gallery pick
 * with an 800 by 800 crop, post bus events and close the screen. TakePhoto is created on first use
 * behind a permission-checking proxy. Lifecycle callbacks, activity results and permission answers
 * are all passed on to it, so a pick that was interrupted can carry on.
 */
package com.sydarix.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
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
import com.sydarix.presenter.AvatarPickView;
import com.sydarix.presenter.impl.ModifyPersonalInfoPresenterImpl;
import com.sydarix.view.GalleryView;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.widgets.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ActModifyPersonalInfo
    extends BaseActivity
    implements GalleryView, View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener,
               ClearEditText.OnTextChangedListener {

    @BindView(R.id.container)
    ViewGroup mContainer;

    @BindView(R.id.iv_company_logo)
    ImageView m_ivHeadImg;

    @BindView(R.id.iv_modify)
    ImageView m_ivModify;

    @BindView(R.id.et_first_name)
    ClearEditText m_etFirstName;

    @BindView(R.id.et_last_name)
    ClearEditText m_etLastName;

    @BindView(R.id.et_position)
    ClearEditText m_etPosition;

    @BindView(R.id.btn_done)
    Button m_btnDone;

    /**
     * Created on first use by getTakePhoto, so it may still be null here; always go through that
     * method instead of reading the field.
     */
    TakePhoto mTakePhoto;
    /**
     * Holds the TakePhoto call that was parked when a permission check returned WAIT, so the
     * permission result handler can resume it. It is set nowhere else.
     */
    InvokeParam mInvokeParam;
    /**
     * Built in initViewsAndEvents and null before that, so no callback below may run earlier.
     */
    AvatarPickView mPresenter;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets the saved state before super.onCreate runs, so a pick restored after the
        // process was killed is set up before anything else in creation can use it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's in-progress pick state in the same bundle as the activity's own state.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding here is what lets capture and crop results reach takeSuccess, takeFail or
        // takeCancel. Without it a finished pick would never be reported.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant results into a permission type, then hands the parked mInvokeParam
        // back to TakePhoto so the waiting call can go on or be dropped.
        PermissionManager.TPermissionType type =
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, mInvokeParam, this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_modify_personal_info;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter gets this activity as its view, which is how it reaches the setters and
        // callbacks below.
        mPresenter = new ModifyPersonalInfoPresenterImpl(mContext, this);

        m_ivModify.setOnClickListener(this);
        m_btnDone.setOnClickListener(this);

        // All three fields share one listener, and onTextEdited treats an edit in any of them the
        // same way.
        m_etFirstName.setOnTextChangedListener(this);
        m_etLastName.setOnTextChangedListener(this);
        m_etPosition.setOnTextChangedListener(this);

        // The form is filled from the launching intent as soon as the views are ready.
        mPresenter.openCameraPicker();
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
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void doEvent(EventCenter event) {

    }

    /**
     * Builds new options on each call: an 800 by 800 output, cropped with TakePhoto's own crop
     * screen instead of an outside crop app.
     */
    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(800).setOutputY(800);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        // Only the avatar edit icon and the done button register this listener. Any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_modify:
                mPresenter.openGalleryPicker();
                break;

            case R.id.btn_done:
                mPresenter.cropPhoto();
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // The whole result object goes to the presenter unchanged.
        mPresenter.onPhotoTaken(result);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // On failure only the message text reaches the presenter, through onPhotoPath.
        mPresenter.onPhotoPath(msg);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void showAvatar(String path) {
        // Glide loads the path asynchronously, shows icon_avatar if loading fails, and fades the
        // image in over 1000 ms.
        Glide.with(this)
             .load(path)
             .error(R.drawable.icon_avatar)
             .crossFade(1000)
             .into(m_ivHeadImg);
    }

    @Override
    public void onCameraPicked(Uri uri) {
        // do not compress
        getTakePhoto().onEnableCompress(null, false);
        // The uri from the presenter is the output target for the cropped capture; the gallery
        // path below uses its uri the same way.
        getTakePhoto().onPickFromCaptureWithCrop(uri, buildCropOptions());
    }

    @Override
    public void onGalleryPicked(Uri uri) {
        // do not compress
        getTakePhoto().onEnableCompress(null, false);
        getTakePhoto().onPickFromGalleryWithCrop(uri, buildCropOptions());
    }

    @Override
    public void onUploadSuccess(Bundle extras) {
        // Finishes 350 ms later through the container's message queue instead of closing at once.
        mContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 350);
    }

    @Override
    public void disableDoneButton() {
        // The disabled state always pairs setEnabled(false) with the faded blue background, and
        // enableDoneButton restores both, so the look matches whether taps are accepted.
        m_btnDone.setEnabled(false);
        m_btnDone.setBackgroundResource(R.color.colorMainBlueAlpha_40);
    }

    @Override
    public void enableDoneButton() {
        m_btnDone.setEnabled(true);
        m_btnDone.setBackgroundResource(R.color.colorMainBlue);
    }

    @Override
    public void postEvent(int eventCode, Object event) {
        // Wraps the code and payload in an EventCenter and posts it on the default bus, where
        // subscribers registered elsewhere receive it.
        EventBus.getDefault().post(new EventCenter<>(eventCode, event));
    }

    @Override
    public void moveCursorsToEnd() {
        // Puts the caret after the last character of each field; for example, a field holding
        // "Lee" gets its selection set to index 3.
        Selection.setSelection(m_etFirstName.getText(), m_etFirstName.getText().length());
        Selection.setSelection(m_etLastName.getText(), m_etLastName.getText().length());
        Selection.setSelection(m_etPosition.getText(), m_etPosition.getText().length());
    }

    @Override
    public void setFirstName(String firstName) {
        m_etFirstName.setText(firstName);
    }

    @Override
    public void setLastName(String lastName) {
        m_etLastName.setText(lastName);
    }

    @Override
    public void setPosition(String position) {
        m_etPosition.setText(position);
    }

    @Override
    public String getFirstName() {
        // Trimmed, so "  Ann " comes back as "Ann" and input made only of spaces comes back empty;
        // the two getters below trim the same way.
        return m_etFirstName.getText().toString().trim();
    }

    @Override
    public String getLastName() {
        return m_etLastName.getText().toString().trim();
    }

    @Override
    public String getPosition() {
        return m_etPosition.getText().toString().trim();
    }

    @Override
    public ArrayList<String> getPhotoPaths() {
        // Reads the string list stored under "EXTRA_KEY" in the launching intent. It returns null
        // when the intent has no such extra.
        return getIntent().getStringArrayListExtra("EXTRA_KEY");
    }

    @Override
    public void showPhotoSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Items come from the get_picture_type array: index 0 calls clearPhoto and index 1 calls
        // uploadPhoto. Any other index does nothing.
        builder.setItems(R.array.get_picture_type, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        mPresenter.clearPhoto();
                        break;

                    case 1:
                        mPresenter.uploadPhoto();
                        break;
                }
            }
        });
        // Cancel has no action of its own; tapping it only closes the dialog.
        builder.setNegativeButton(R.string.text_holder_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


    @Override
    public void onTextEdited(View v, String target) {
        // An edit in any of the three fields calls finishPicking. Neither the view nor the text is
        // passed on.
        mPresenter.finishPicking();
    }

    public TakePhoto getTakePhoto() {
        // On the first call, TakePhotoImpl is wrapped in a proxy from TakePhotoInvocationHandler,
        // so each call on it first goes through invoke below for a permission check. Later calls
        // reuse the same proxy.
        if (mTakePhoto == null) {
            mTakePhoto =
                (TakePhoto) TakePhotoInvocationHandler.of(this)
                                                      .bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions that the called TakePhoto method needs. Only on WAIT is the call
        // kept for onRequestPermissionsResult. The returned type tells the proxy whether to run
        // the call now.
        PermissionManager.TPermissionType type =
            PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.mInvokeParam = invokeParam;
        }
        return type;
    }
}
