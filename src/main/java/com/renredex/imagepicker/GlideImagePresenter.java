/*
 * Loads the image file at path into an ImageView through Glide, center-cropped to three quarters
 * of defaultPhotoSize. Integer division comes first, so 10 gives 6. A half-size thumbnail is shown
 * first, and a default image is shown while loading or on failure.
 */
package com.renredex.imagepicker;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 加载图片
 */
public class GlideImagePresenter implements ImagePresenter{

    @Override
    public void onPresentImage(ImageView imageView, String path, int defaultPhotoSize) {
        Glide.with(imageView.getContext())
                .load(new File(path))
                .centerCrop()
                .dontAnimate()
                .thumbnail(0.5f)
                .override(defaultPhotoSize / 4 * 3,defaultPhotoSize / 4 * 3)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(imageView);

    }
}
