/*
 * Declares list operations on Moment items, including positional add and remove, plus loading,
 * message, enabled and visibility toggles.
 */
package com.sydarix.presenter;

import com.sydarix.entity.Moment;
import com.sydarix.entity.MomentFile;

import java.util.List;

public interface CandidateListView {
    void showLoading();
    void removeItem(Moment moment);
    void hideLoading();
    void addItem(Moment moment);
    void showMessage(String message);
    /**
     * Takes a movement id with its MomentFile list, unlike the methods here that take a Moment.
     */
    void showItems(int movementId, List<MomentFile> momentFileList);
    void clearList();
    void refreshList();
    void addItemAt(Moment moment, int position);

    void setEnabled(boolean enabled);
    void setVisible(boolean visible);

    void removeItemAt(Moment moment, int position);
}
