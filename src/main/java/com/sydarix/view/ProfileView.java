/*
 * The presenter reads the form back through getters, including company id and user token. It
 * passes Views from getLinkProductView and getDistanceFlagView to showGuide as anchors.
 */
package com.sydarix.view;

import android.os.Bundle;
import android.view.View;

import com.sydarix.entity.ImageItem;
import com.sydarix.entity.Moment;
import com.sydarix.entity.Product;
import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.view.base.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The post-moment screen: photo grid, category, detail text, tags, linked products, the distance
 * flag and the publish button.
 */
public interface ProfileView extends BaseView {

    /**
     * Takes a count and the items as one String rather than a list.
     */
    void setupAdapters(int count, String items);

    void selectProductCategory();

    void addImage(String path);

    void removeImage(int index);

    void removeProduct(int index);

    List<ImageItem> getImages();

    /**
     * The index is the tapped picture's position within the URL list.
     */
    void previewImages(int index , ArrayList<String> imageUrls);

    void openCamera(File file);

    void finishWithResult(Moment moment);

    void close();

    void enablePublish();

    void disablePublish();

    void openProductList();

    void setDistanceFlag(int resId);

    void setLinkProductIcon(int resId);

    void showPublishConfirm();

    void openLocation(Bundle bundle);

    void showGuide(View view, GuideStep step);

    View getLinkProductView();

    View getDistanceFlagView();

    String getCompanyId();

    String getUserToken();

    String getTagsText();

    String getDetailText();

    String getCategoryValue();

    List<Product> getProducts();

    /**
     * Returns the key the screen was opened with.
     */
    String getExtraKey();
}
