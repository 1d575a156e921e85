/*
 * Edits a company logo. The cached logo can be shown, and a cropped photo can be captured or
 * picked into a timestamped file. onPhotoTaken compresses the photo on the io scheduler and keeps
 * the result in logoPath. cropPhoto then runs ImageUploadTask and sends its string result as the
 * "Logo" field of a modify-info request. logoPath is set only by a successful compression, and on
 * upload success it is cached and broadcast.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.github.obsessive.library.eventbus.EventCenter;
import com.jph.takephoto.model.TResult;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request2.SimpleStringRequest;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.a.utils.FileUtils;
import com.sydarix.callback.ResultCallback;
import com.sydarix.callback2.ScanListener;
import com.sydarix.presenter.PhotoPickView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.task.CallbackTask;
import com.sydarix.task.TaskListener;
import com.sydarix.upload.ImageUploadTask;
import com.sydarix.view.UriView;

import id.zelory.compressor.Compressor;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompanyLogoPresenter extends BasePresenter<UriView> implements PhotoPickView {

    /**
     * The value cached and broadcast is the local compressed file path in logoPath, not anything
     * from the response.
     */
    private ResultCallback uploadCallback = new ResultCallback() {
        @Override
        public void onSuccess(int statusCode, Object entity) {
            // 缓存Logo
            UserPrefs.getInstance().setCompanyLogo(logoPath);

            // 通知刷新Logo
            de.greenrobot.event.EventBus.getDefault().post(new EventCenter<String>(13, logoPath));

            view.hideLoading();
            view.finishWithDelay((Bundle) null);
        }

        @Override
        public void onFailure(int statusCode, String errorMsg) {
            view.hideLoading();
            view.showDialog(errorMsg);
        }

        @Override
        public void onError(int statusCode, String errorMsg) {
            view.hideLoading();
            view.showDialog(errorMsg);
        }
    };

    private ScanListener logoApi;
    /**
     * The path of the last compressed photo; null until onCompressed runs.
     */
    private String logoPath;
    /**
     * Non-null only while a task runs, and cleared on result or cancel.
     */
    private CallbackTask<List<File>, String> compressTask;
    private TaskListener<String> compressCallback = new TaskListener<String>() {
        @Override
        public void onStart() {

        }

        // A null result is reported as a network error; any other string is sent as the logo
        // value.
        @Override
        public void onResult(String result) {
            if (result == null) {
                view.hideLoading();
                view.showDialog(getStringRes(R.string.common_no_network_msg));
            } else {
                logoApi.onCode("ModifyCompanyLogo", 0,
                        ApiRequestBuilder.getInstance().buildCompanyModifyInfoRequest(
                                UserPrefs.getInstance().getCompanyId(),
                                UserPrefs.getInstance().getUserId(),
                                "Logo",
                                result
                        ));
            }
            // Cleared after both branches so the finished task is no longer referenced.
            compressTask = null;
        }

        @Override
        public void onCancel() {
            compressTask = null;
        }
    };

    public CompanyLogoPresenter(Context context, UriView view) {
        super(context, view);
        logoApi = new SimpleStringRequest(uploadCallback);
    }

    @Override
    public void openCamera() {
        // This local variable shadows the field, so the logoPath used by cropPhoto is not touched
        // here.
        String logoPath = UserPrefs.getInstance().getCompanyLogo();
        if (!TextUtils.isEmpty(logoPath)) {
            view.showCompanyLogo(logoPath);
            view.showCompanyName(UserPrefs.getInstance().getCompanyName());
        }
    }

    @Override
    public void openGallery() {
        view.showPictureTypeDialog();
    }

    @Override
    public void cropPhoto() {
        // Without a compressed photo nothing happens, not even a message.
        if (!TextUtils.isEmpty(logoPath)) {
            view.showToast2(getStringRes(R.string.please_wait));

            compressTask = new ImageUploadTask(compressCallback, "2");
            List<File> files = new ArrayList<File>();
            files.add(new File(logoPath));
            compressTask.execute(files);
        }
    }

    @Override
    public void clearPhoto() {
        File photoDir = FileUtils.getExternalDir(context, "/DCIM/Camera/");
        // The name is "IMG_" plus the current time in yyyyMMdd_HHmmss plus ".jpg", so two calls
        // within the same second produce the same name.
        String fileName = "IMG_" + DateUtils.formatNow("yyyyMMdd_HHmmss") + ".jpg";
        // When the external directory is unavailable, nothing is launched and no message is shown.
        if (photoDir != null) {
            File photoFile = new File(photoDir, fileName);
            Log.d("ModifyCompanyLogo", photoFile.getAbsolutePath());
            view.pickFromCaptureWithCrop(Uri.fromFile(photoFile));
        }
    }

    @Override
    public void uploadPhoto() {
        File photoDir = FileUtils.getExternalDir(context, "/DCIM/Camera/");
        String fileName = "IMG_" + DateUtils.formatNow("yyyyMMdd_HHmmss") + ".jpg";
        if (photoDir != null) {
            File photoFile = new File(photoDir, fileName);
            Log.d("ModifyCompanyLogo", photoFile.getAbsolutePath());
            view.pickFromGalleryWithCrop(Uri.fromFile(photoFile));
        }
    }

    @Override
    public void onPhotoTaken(TResult result) {
        // An empty path shows the photo error; otherwise the file is compressed asynchronously.
        String path = result.getImage().getPath();
        if (TextUtils.isEmpty(path)) {
            view.showDialog(getStringRes(R.string.error_took_photo));
        } else {
            File fp = new File(path);
            // Compression runs on the io scheduler and results are observed on the main thread, so
            // both actions can update the view.
            Compressor.getDefault(context)
                    .compressToFileAsObservable(fp)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object file) {
                            onCompressed((File) file);
                        }

                        public void onCompressed(File file) {
                            // Only the compressed copy's path is kept, and uploading waits for
                            // cropPhoto.
                            logoPath = file.getAbsolutePath();
                            view.showCompanyLogo(logoPath);
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object throwable) {
                            onCompressError((Throwable) throwable);
                        }

                        public void onCompressError(Throwable throwable) {
                            // On failure the throwable's message is shown and logoPath keeps its
                            // previous value.
                            view.showDialog(throwable.getMessage());
                        }
                    });
        }
    }

    @Override
    public void onPhotoPath(String path) {
        view.showDialog(path);
    }
}
