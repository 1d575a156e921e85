package com.sydarix.presenter;

import com.sydarix.entity.Country;

/**
 * Extends BaseView; implementors must also provide start().
 */
public interface CompanyView extends BaseView {
    void showLoading();
    void showCompanyInfo(Country country);
    void showMessage(String message);
    void refreshView();
    void hideLoading();
}
