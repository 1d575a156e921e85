/*
 * Declares showing and removing a UserProfile, with loading, enabled and refresh calls.
 */
package com.sydarix.presenter;

import com.sydarix.entity.UserProfile;

public interface ItemView {
    void showItem(UserProfile userProfile);
    void removeItem(UserProfile userProfile);
    void showLoading();
    void setEnabled(boolean flag);
    void refreshList();
    void hideLoading();
}
