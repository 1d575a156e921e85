package com.sydarix.view;

import android.net.Uri;
import android.os.Bundle;

import com.sydarix.view.base.BaseView;

/**
 * The company logo screen: the logo preview, the company name, the photo source dialog and the
 * camera or gallery pick with crop.
 */
public interface UriView extends BaseView {

    void showCompanyLogo(String avatarUrl);

    void showCompanyName(String companyName);

    void pickFromCaptureWithCrop(Uri outputUri);

    void pickFromGalleryWithCrop(Uri outputUri);

    void finishWithDelay(Bundle data);

    void showPictureTypeDialog();
}
