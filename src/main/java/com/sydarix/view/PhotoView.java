package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Certificate;
import com.sydarix.entity.ImageItem;
import com.sydarix.entity.SelectableOption;
import com.sydarix.view.base.BaseView;

import java.io.File;
import java.util.List;

/**
 * getCover and getPhoto return Object, so callers cast. setPhotoFile is overloaded, and one form
 * also takes a max count.
 */
public interface PhotoView extends BaseView {

    Object getCover();

    void upload();

    void clearPhotos();

    void confirm();

    Object getPhoto();

    void setTitle(String title);

    void setDescription(String description);

    String getTitle();

    String getDescription();

    void setPhotoPath(String path);

    String getPhotoPath();

    void setPhotoUrl(String url);

    String getUrl();

    void showPhoto(String photoPath);

    void showImages(List<ImageItem> images);

    void addOption(SelectableOption option);

    void addCertificate(Certificate certificate);

    void showTags(List<String> tags);

    /**
     * Photos are added at an index but removed by path.
     */
    void addPhoto(int index, String path);

    void removePhoto(String path);

    void showCertificates(List<Certificate> certificates);

    List<ImageItem> getImages();

    List<String> getTags();

    List<Certificate> getCertificates();

    String getAddress();

    boolean isEditable();

    void restoreDraft(Bundle savedInstanceState);

    void saveState(Bundle outState);

    void restoreState(Bundle savedInstanceState);

    void setMaxCount(int value);

    void setPhotoFile(File photoFile, int max);

    void setPhotoFile(File photoFile);
}
