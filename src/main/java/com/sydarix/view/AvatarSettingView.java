/*
 * Screen contract on top of BaseView. The caller pushes nickname, signature, city, gender, avatar
 * and background into it, triggers placeholder, loading and address prompts, forwards lifecycle
 * steps, and reads back online, editable and avatar URL state.
 */
package com.sydarix.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.sydarix.entity.Company;
import com.sydarix.view.base.BaseView;

/**
 * The company presentation tab: the company's text fields, address and map, the edit links and
 * the unblock link.
 */
public interface AvatarSettingView extends BaseView {

    void setNickname(String name);

    void setSignature(String signature);

    void setCity(String city);

    void setGender(String gender);

    void showChatSetting(String placeholder, Company companyDetailEntity);

    void setAvatar(Drawable drawable);

    void setBackground(Drawable drawable);

    void showPlaceholder();

    void hideLoading3();

    void onClick2();

    void showModifyAddress();

    void onResume2();

    void onPause2();

    void hideUnblock();

    void onDestroy2();

    void updateItem(int position, Object data);

    void restoreState(Bundle b);

    void saveState(Bundle b);

    void onRefresh();

    void onLogout();

    /**
     * Pairs a string key with a boolean, so one method can drive any number of toggles.
     */
    void setSwitchState(String k, boolean v);

    boolean isOnline();

    boolean isEditable();

    String getAvatarUrl();
}
