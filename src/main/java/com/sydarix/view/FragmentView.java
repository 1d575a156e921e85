package com.sydarix.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.view.base.BaseView;

/**
 * beginTransaction returns a FragmentTransaction that commitFragment takes back, so callers can
 * open a transaction here and pass it to the commit.
 */
public interface FragmentView extends BaseView {

    void setupFragments();

    void setTitle(String title);

    void selectFragment(int index);

    void clearBackStack();

    FragmentTransaction beginTransaction();

    void commitFragment(Fragment fragment, boolean addToBackStack, FragmentTransaction transaction);

    void showFragment(int type, Object data);

    void showGuide(View v, GuideStep guideStep);

    void showOptions(String title, String message, String yes, String no);

    void hideFragment(int type);

    View getViewById(int id);

    View getToolbar();

    View getContentView();
}
