package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Company;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * selectRange and updateRange take a start and an end index.
 */
public interface CheckView extends BaseView {

    void setTitle(String title);

    void restoreState(Bundle savedInstanceState);

    void showCompanies(List<Company> companies);

    void refreshView();

    void selectRange(int start, int end);

    void updateRange(int start, int end);

    void setCheckedCount(int count);
}
