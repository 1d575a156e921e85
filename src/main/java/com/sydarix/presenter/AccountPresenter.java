/*
 * Declares the calls without fixing what they do; that is left to the implementation. Item clicks
 * arrive as IntValue rows, and a confirmed action is identified only by an int type code.
 */
package com.sydarix.presenter;

import com.sydarix.ui.common.model.IntValue;

/**
 * What the account page asks of its presenter.
 */
public interface AccountPresenter {

    void loadAccountInfo();

    void refreshAccountDetail();

    void onAccountItemClick(IntValue item);

    void onHelpItemClick(IntValue item);

    void openEmailEdit();

    void openLoginPage();

    void openWebLink();

    void applySetting();

    void toggleAccountSection();

    void toggleHelpSection();

    void handleConfirmedAction(int type);
}
