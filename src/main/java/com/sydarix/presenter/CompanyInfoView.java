package com.sydarix.presenter;

import com.sydarix.entity.Country;

/**
 * Does not extend BaseView; implementors need not provide start().
 */
public interface CompanyInfoView {
    void showEmptyView();
    void showCompanyInfo(Country country);
    void hideProgress();
}
