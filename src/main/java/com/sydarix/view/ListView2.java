package com.sydarix.view;

import android.content.Intent;

import com.sydarix.entity.Company;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The company picker. Lists of Company are both shown and read back; finishWithResult returns the
 * picked name and id.
 */
public interface ListView2 extends BaseView {

    void finishWithResult(Intent data);

    String getKeyword();

    void showCompanies(List<Company> companies);

    List<Company> getCompanies();
}
