/*
 * Declares camera and gallery picking, receipt of the photo as a TResult or path, and follow-up
 * actions.
 */
package com.sydarix.presenter;

import com.jph.takephoto.model.TResult;

public interface AvatarPickView {
    void openCameraPicker();

    void onPhotoTaken(TResult result);

    void onPhotoPath(String filePath);

    void openGalleryPicker();
    void cropPhoto();
    void clearPhoto();
    void uploadPhoto();

    void finishPicking();
}
