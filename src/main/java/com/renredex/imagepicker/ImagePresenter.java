package com.renredex.imagepicker;

import android.widget.ImageView;

/**
 * Loads the image file at path into the image view of a picker cell.
 */
public interface ImagePresenter {

    void onPresentImage(ImageView imageView, String path, int defaultPhotoSize);
}
