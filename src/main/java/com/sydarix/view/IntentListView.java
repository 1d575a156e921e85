package com.sydarix.view;

import android.content.Intent;

import com.sydarix.entity.Country;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The country picker. Has the same finishWithResult and getKeyword pair as ListView2, but shows
 * Country lists and has no getter for them.
 */
public interface IntentListView extends BaseView {

    void finishWithResult(Intent data);

    String getKeyword();

    void showCountries(List<Country> countries);
}
