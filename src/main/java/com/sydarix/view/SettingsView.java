package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.view.base.BaseView;

/**
 * Summary has both a getter and a setter. Account and version are only read.
 */
public interface SettingsView extends BaseView {

    String getAccount();

    String getSummary();

    void setSummary(String summary);

    String getVersion();

    void refreshSettings();

    void saveSettings();

    void logout();

    void clearCache();

    void restoreState(Bundle savedInstanceState);
}
