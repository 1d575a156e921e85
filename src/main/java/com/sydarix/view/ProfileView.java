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
 * setFieldValue and setFieldValues both address a field by int code. One takes a single String and
 * the other an ArrayList of them.
 */
public interface ProfileView extends BaseView {

    String getName();

    String getDescription();

    String getPhone();

    String getEmail();

    String getWebsite();

    String getAddress();

    List<Product> getProducts();

    List<ImageItem> getImages();

    View getAvatarView();

    View getCoverView();

    void refreshView();

    void cancel();

    void setFieldValue(int field, String value);

    void setFieldValues(int field, ArrayList<String> values);

    void showField(int field);

    void hideField(int field);

    void removeField(int field);

    void setPhotoSource(int photoSource);

    void setPhotoFile(File photoFile);

    void setTitle(String title);

    void submit();

    void saveProfile();

    void finishEdit();

    void restoreState(Bundle savedInstanceState);

    void showGuide(View view, GuideStep step);

    void setMoment(Moment moment);

    void refreshImages();
}
