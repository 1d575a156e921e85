package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Company;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The company search map: the search box, the companies as map markers with their count, and the
 * filter and list buttons.
 */
public interface CheckView extends BaseView {

    void closePage();

    void setSearchText(String text);

    void showCompanies(List<Company> companies);

    void showCount(int count);

    void setLeftMenu(int resId, int strId);

    void setRightMenu(int resId, int strId);

    void goToFilters(Bundle bundle);
}
