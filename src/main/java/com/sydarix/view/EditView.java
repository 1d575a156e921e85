package com.sydarix.view;

import com.sydarix.view.base.BaseView;

/**
 * The result of an e-mail change: the former and the new e-mail. postEvent takes an int event
 * code and an untyped Object value.
 */
public interface EditView extends BaseView {

    void showFormerEmail(String formerEmail);

    void showNewEmail(String newEmail);

    String getFormerEmail();

    String getNewEmail();

    void postEvent(int eventCode, Object data);

    void closeView();
}
