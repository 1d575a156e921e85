package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.view.base.BaseView;

/**
 * The registration form. setEditTextStyle takes the text colour, the hint colour and the field
 * background, in that order.
 */
public interface RegisterVerifyView extends BaseView {

    void onTextColorChanged(int textColor);

    void onBackgroundChanged(int background);

    void setEditTextStyle(int textColor, int hintColor, int background);

    void disableInputs();

    void enableInputs();

    void disableNextButton();

    void goToEnterLocation();

    void goToGetCompany(Bundle bundle);

    void goToAdminResult(Bundle bundle);

    void goToMemberResult(Bundle bundle);

    String getEmail();

    String getFirstName();

    String getLastName();

    String getPassword();

    String getCompanyName();

    String getCompanyId();

    String getPosition();

    String getUserRole();
}
