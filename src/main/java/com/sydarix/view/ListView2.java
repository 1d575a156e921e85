package com.sydarix.view;

import android.content.Intent;

import com.sydarix.entity.Company;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * Extends BaseView. Lists of Company are both shown and read back.
 */
public interface ListView2 extends BaseView {

    void handleIntent(Intent data);

    String getKeyword();

    void showCompanies(List<Company> companies);

    List<Company> getCompanies();
}
