/*
 * Edits the user's name, position and avatar. openCameraPicker fills the fields from a four-item
 * list the view supplies. onPhotoTaken compresses the picked image off the main thread and records
 * the result in filePath. cropPhoto then saves straight away with the stored avatar if no new
 * image was picked. Otherwise it uploads the image first, and uploadCallback saves with the
 * returned URL. saveCallback updates the stored name and job, and the avatar only when a new image
 * was used, then posts event 19. filePath is the shared state linking picking to saving.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jph.takephoto.model.TResult;
import com.sydarix.R;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.task.CallbackTask;
import com.sydarix.task.TaskListener;
import com.sydarix.upload.ImageUploadTask;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.a.utils.FileUtils;
import com.sydarix.callback2.RecordCallback;
import com.sydarix.api.request2.PostFormRequest;
import com.sydarix.presenter.AvatarPickView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.view.GalleryView;

import id.zelory.compressor.Compressor;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModifyPersonalInfoPresenterImpl extends BasePresenter<GalleryView> implements AvatarPickView {

    /**
     * Path of the compressed new avatar, set only in onPhotoTaken. Empty or null means the current
     * avatar is kept.
     */
    private String filePath;

    private TaskListener<String> uploadCallback = new TaskListener<String>() {

        @Override
        public void onStart() {

        }

        // A null URL counts as a failed upload. Any other value goes straight into the
        // ModifyPersonalInfo save, and saveCallback finishes the flow.
        @Override
        public void onResult(String imageUrl) {
            if (imageUrl == null) {
                view.hideLoading();
                view.showDialog(getStringRes(R.string.upload_failed));
            }
            else {
                // Arguments run last name, then first name, then the image URL, then the position;
                // the empty strings are passed as they stand.
                personalInfoRequest.onRecord("ModifyPersonalInfo", 0, UserPrefs.getInstance().getUserId(),
                        view.getLastName(),view.getFirstName(),imageUrl,"", "",view.getPosition(), "");
            }
            uploadTask = null;
        }

        @Override
        public void onCancel() {
            uploadTask = null;
        }
    };

    /**
     * Set in cropPhoto and cleared on result or cancel, so it is non-null only while an upload
     * runs.
     */
    private CallbackTask<List<File>, String> uploadTask;

    private ResultCallback<String> saveCallback = new ResultCallback<String>() {

        @Override
        public void onSuccess(int requestCode, String data) {
            // The avatar is taken from the reply data only when a new image was uploaded.
            // Otherwise the stored avatar stays as it was.
            if (!TextUtils.isEmpty(filePath)) {
                UserPrefs.getInstance().setAvatar(data);
            }
            UserPrefs.getInstance().setUserName(view.getFirstName(), view.getLastName());
            UserPrefs.getInstance().setUserJob(view.getPosition());
            view.postEvent(19, null);
            view.hideLoading();
            view.onUploadSuccess(null);
        }

        @Override
        public void onFailure(int requestCode, String error) {
            view.hideLoading();
            view.showDialog(error);
        }

        @Override
        public void onError(int requestCode, String error) {
            view.hideLoading();
            view.showDialog(error);
        }

    };

    private RecordCallback personalInfoRequest;

    public ModifyPersonalInfoPresenterImpl(Context context, GalleryView view) {
        super(context, view);
        personalInfoRequest = new PostFormRequest(saveCallback);
    }

    @Override
    public void openCameraPicker() {
        ArrayList<String> data = view.getPhotoPaths();
        // Exactly four entries are needed, in this order: avatar, first name, last name, position.
        // Any other size leaves the fields untouched.
        if (CollectionUtils.isEmpty(data) || data.size() != 4) {
            return;
        }
        view.showAvatar(data.get(0));
        view.setFirstName(data.get(1));
        view.setLastName(data.get(2));
        view.setPosition(data.get(3));
        view.moveCursorsToEnd();
    }

    @Override
    public void openGalleryPicker() {
        view.showPhotoSourceDialog();
    }

    @Override
    public void cropPhoto() {
        view.showToast2(getStringRes(R.string.please_wait));
        // No new image: save at once with the avatar already stored. New image: upload it first,
        // and the save follows in uploadCallback.
        if (TextUtils.isEmpty(filePath)) {
           personalInfoRequest.onRecord("ModifyPersonalInfo", 0, UserPrefs.getInstance().getUserId(),
                    view.getLastName(),view.getFirstName(),UserPrefs.getInstance().getAvatar(),"","", view.getPosition(), "");
        }
        else {
            // A new task is made on each call and given a one-file list.
            uploadTask = new ImageUploadTask(uploadCallback,"1");
            List<File> files = new ArrayList();
            files.add(new File(filePath));
            uploadTask.execute(files);
        }
    }

    @Override
    public void clearPhoto() {
        // Builds "IMG_" plus the current time formatted yyyyMMdd_HHmmss plus ".jpg" under the
        // camera directory and hands its Uri to the camera picker. If the directory is null,
        // nothing happens.
        File cameraDir = FileUtils.getExternalDir(context,"/DCIM/Camera/");
        String timeStamp = DateUtils.formatNow("yyyyMMdd_HHmmss");
        String fileName = "IMG_" + timeStamp + ".jpg";
        if (cameraDir != null) {
            File file = new File(cameraDir, fileName);
            Log.d("ModifyPersonalInfo",file.getAbsolutePath());
            view.onCameraPicked(Uri.fromFile(file));
        }
    }

    @Override
    public void uploadPhoto() {
        // Same file naming as clearPhoto, but the Uri goes to the gallery picker.
        File cameraDir = FileUtils.getExternalDir(context,"/DCIM/Camera/");
        String timeStamp = DateUtils.formatNow("yyyyMMdd_HHmmss");
        String fileName = "IMG_" + timeStamp + ".jpg";
        if (cameraDir != null) {
            File file = new File(cameraDir, fileName);
            Log.d("ModifyPersonalInfo",file.getAbsolutePath());
            view.onGalleryPicked(Uri.fromFile(file));
        }
    }

    @Override
    public void onPhotoTaken(TResult result) {
        final String imagePath = result.getImage().getPath();
        // An empty path shows an error, and filePath keeps its previous value.
        if (TextUtils.isEmpty(imagePath)) {
            view.showDialog(getStringRes(R.string.error_took_photo));
        }
        else {
            //compress
            final File file = new File(imagePath);
            // Compression runs on the io scheduler and the result is observed on the main thread,
            // so the view calls below run there. Success replaces filePath with the compressed
            // file and previews it; failure shows the error message and leaves filePath unchanged.
            Compressor.getDefault(context)
                    .compressToFileAsObservable(file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            onCompressed((File) o);
                        }

                        public void onCompressed(File file) {
                            filePath = file.getAbsolutePath();
                            view.showAvatar(filePath);
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            onCompressFailed((Throwable) o);
                        }

                        public void onCompressFailed(Throwable error) {
                            view.showDialog(error.getMessage());
                        }
                    });
        }

    }

    @Override
    public void onPhotoPath(String imagePath) {
        view.showDialog(imagePath);
    }

    @Override
    public void finishPicking() {
        // Done is enabled only when first name, last name and position are all non-empty.
        if (!TextUtils.isEmpty(view.getFirstName())
                && !TextUtils.isEmpty(view.getLastName())&& !TextUtils.isEmpty(view.getPosition())) {
            view.enableDoneButton();
        }
        else {
            view.disableDoneButton();
        }
    }

}
