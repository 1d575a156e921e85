package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Company;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The company search results: the search box, the result list with its count, and the filter and
 * map buttons.
 */
public interface GroupView extends BaseView {

    void closePage();

    void setKeyword(String keyword);

    void showCompanies(List<Company> companies);

    void updateCount();

    void appendCompanies(List<Company> companies);

    void showHint(String clue, int maxNum);

    void onEmptyList();

    void finishRefresh();

    void finishLoadMore();

    void openCompanyDetail(Bundle bundle);

    void openFilters(Bundle bundle);

    void clearCompanies();

    void setLeftButton(int icon, int text);

    void setRightButton(int icon, int text);

    void openMap(Bundle bundle);
}
