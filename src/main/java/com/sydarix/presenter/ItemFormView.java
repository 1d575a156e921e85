/*
 * Declares empty-state toggles, hint and message displays, and position-based binding through a
 * CompanyLogoAdapter.
 */
package com.sydarix.presenter;

import com.sydarix.ui.adapter.CompanyLogoAdapter;

public interface ItemFormView {
    void hideEmpty();
    void bindItem(CompanyLogoAdapter logoAdapter, int position);
    void showEmpty();
    /**
     * All six form fields are passed as separate strings.
     */
    void submitForm(String name, String phone, String email, String remark, String account, String credential);
    void showHint(String message);
    void showMessage(String message);
}
