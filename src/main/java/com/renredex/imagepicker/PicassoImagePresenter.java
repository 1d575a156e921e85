/*
 * Loads the file at path into the ImageView through Picasso, resized and center-cropped to three
 * quarters of defaultPhotoSize, with a default placeholder; for example, 200 gives 150 by 150.
 */
package com.renredex.imagepicker;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

public class PicassoImagePresenter implements ImagePresenter{
    @Override
    public void onPresentImage(ImageView imageView, String path, int defaultPhotoSize) {
        Picasso.with(imageView.getContext()).load(new File(path)).centerCrop().resize(defaultPhotoSize/4*3,defaultPhotoSize/4*3).placeholder(R.drawable.default_img).into(imageView);
    }
}
