/*
 * Adds select-all and clear-selection calls to positional Contact display, loading toggles,
 * refresh and messages.
 */
package com.sydarix.presenter;

import com.sydarix.entity.Contact;

public interface JobSelectView {
    void showLoading();
    void showItemAt(Contact contact, int position);
    void refreshList();
    void hideLoading();
    void showMessage(String message);
    void selectAll();
    void clearSelection();
}
