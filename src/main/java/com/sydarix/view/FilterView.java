package com.sydarix.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.sydarix.ui.common.model.IntValue;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The account page: company and user details, its QR code, and the account and settings lists.
 */
public interface FilterView extends BaseView {

    void showImage(Bitmap bm, String code);

    void showMessage(String message);

    void showUserName(String message);

    void showUserJob(String message);

    void showCompanyYid(String message);

    void setAccountItems(List<IntValue> items);

    void setSettingItems(List<IntValue> items);

    void refreshSettings();

    void setAccountIcon(Drawable drawable);

    void setSettingsIcon(Drawable drawable);

    void gotoModifyEmail(Bundle extras);

    void gotoModifyPassword(Bundle extras);

    void gotoFeedback(Bundle extras);

    void gotoPolicy(Bundle extras);

    void logout(Bundle extras);

    void gotoCompanyDetail(Bundle extras);

    void gotoSurvey(Bundle bundle);

    void hideLoading2();

    void refresh();

    void finish();

    void showSettingsList();

    /**
     * isChecked is true while the account list shows, isEmpty while the settings list shows.
     */
    boolean isChecked();

    boolean isEmpty();

    void showConfirmDialog(int messageRes);

    List<IntValue> getItems();

    String getTitle();

    String getSubtitle();

    void reset();

    void showShareDialog(String shareWebUrl);
}
