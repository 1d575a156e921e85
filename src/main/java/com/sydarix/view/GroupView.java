package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Company;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * showGroup and updateGroup address a group by a type and an index together.
 */
public interface GroupView extends BaseView {

    void setTitle(String title);

    void refreshView();

    void initGroups();

    void clearGroups();

    void expandAll();

    void showGroup(int type, int index);

    void updateGroup(int type, int index);

    void appendCompanies(List<Company> companies);

    void showEmpty();

    void hideEmpty();

    void setGroupTitle(String title, int index);

    void showCompanies(List<Company> companies);

    void restoreState(Bundle savedInstanceState);

    void saveState(Bundle outState);

    void restoreDraft(Bundle savedInstanceState);
}
