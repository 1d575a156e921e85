// Stand-in for TakePhoto 3.0.x-4.0.1 (com.jph.takephoto), a library no registry serves, written
// from the project's callers: picks a photo from the camera or the gallery, crops it into the
// given output file and reports the file's path.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /**
     * Compression settings; the stand-in never compresses (its callers turn compression off).
     */
    void onEnableCompress(Object config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
