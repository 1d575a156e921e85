package com.sydarix.view;

import android.net.Uri;
import android.os.Bundle;

import com.sydarix.view.base.BaseView;

import java.util.ArrayList;

/**
 * getSelectedPaths returns an ArrayList, not just a List.
 */
public interface GalleryView extends BaseView {

    String getCaption();

    String getDescription();

    ArrayList<String> getSelectedPaths();

    String getFolderName();

    void refreshGallery();

    void clearGallery();

    void setTitle(String title);

    void setEmptyText(String text);

    void setCaption(String caption);

    void setDescription(String description);

    void showPreview(Uri uri);

    void confirm();

    void takePhoto();

    void addImage(Uri uri);

    void restoreState(Bundle savedInstanceState);

    void updateItem(int position, Object data);

}
