/*
 * Declares the same photo-picking steps as AvatarPickView, but names the camera and gallery
 * methods differently and has no finishPicking.
 */
package com.sydarix.presenter;

import com.jph.takephoto.model.TResult;

public interface PhotoPickView {
    void openCamera();
    void onPhotoTaken(TResult result);

    void onPhotoPath(String filePath);

    void openGallery();

    void cropPhoto();
    void clearPhoto();

    void uploadPhoto();
}
