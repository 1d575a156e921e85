/*
 * Read back with getters when moving to step two. In edit mode the view also holds the product
 * being edited.
 */
package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Certificate;
import com.sydarix.entity.ImageItem;
import com.sydarix.entity.SelectableOption;
import com.sydarix.view.base.BaseView;

import java.io.File;
import java.util.List;

/**
 * The product form, step one: product pictures, name, reference, category, description, tags and
 * certificates with their photos.
 */
public interface PhotoView extends BaseView {

    void addProductImage(String imgPath);

    void setProductImages(List<ImageItem> items);

    void removeProductImage(int position);

    void goToStepTwo(Bundle bundle);

    List<ImageItem> getProductImages();

    String getProductName();

    String getReference();

    String getCategoryName();

    /**
     * Returns Object, so callers cast it to the type they stored; getEditProduct is the same.
     */
    Object getCategoryTag();

    String getProductDesc();

    List<String> getTags();

    List<Certificate> getCertificates();

    String getPageTitle();

    boolean isEditMode();

    Object getEditProduct();

    void addCertificate(Certificate certificate);

    void appendCertificates(List<Certificate> certificates);

    void goToPreviewImage(Bundle bundle);

    void takePhoto(File photoFile);

    /**
     * Like takePhoto but with a caller-chosen request code, so the result can be told apart from
     * other photo requests.
     */
    void takePhotoForRequest(File photoFile, int requestCode);

    void goToCategoryList(Bundle bundle);

    void setCategory(SelectableOption category);

    void setMidTitle(String text);

    void enableNextButton();

    void disableNextButton();

    void clearCertificatePhoto();

    void showCertificatePhoto(String picture);

    /**
     * Sets the cover of the certificate at index.
     */
    void setCertificateCover(int index, String cover);

    void setProductName(String name);

    void setReference(String reference);

    void setProductDesc(String desc);

    void addTags(List<String> tags);
}
