/*
 * Declares adding support-library Fragment pages, clearing and refreshing them, and selecting a
 * page by two ints.
 */
package com.sydarix.presenter;

import android.support.v4.app.Fragment;

public interface PagerView {
    void clearPages();
    void refreshPages();
    void addFragment(Fragment  fragment);
    void selectPage(int uri, int s);
}
