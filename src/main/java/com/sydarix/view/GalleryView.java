package com.sydarix.view;

import android.net.Uri;
import android.os.Bundle;

import com.sydarix.view.base.BaseView;

import java.util.ArrayList;

/**
 * The personal info form: avatar, first name, last name and position, the photo source dialog and
 * the done button.
 */
public interface GalleryView extends BaseView {

    void showAvatar(String path);

    void onCameraPicked(Uri uri);

    void onGalleryPicked(Uri uri);

    void onUploadSuccess(Bundle extras);

    void disableDoneButton();

    void enableDoneButton();

    void postEvent(int eventCode, Object event);

    void moveCursorsToEnd();

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void setPosition(String position);

    String getFirstName();

    String getLastName();

    String getPosition();

    ArrayList<String> getPhotoPaths();

    void showPhotoSourceDialog();
}
