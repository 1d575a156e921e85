package com.sydarix.view;

import com.sydarix.view.base.BaseView;

/**
 * The invitation form: up to five e-mails joined by getEmailsText, its submit button, and the
 * success banner.
 */
public interface ActionView extends BaseView{

    String getEmailsText();

    void disableSubmitButton();

    void enableSubmitButton();

    void showSuccessAndExit();
}
