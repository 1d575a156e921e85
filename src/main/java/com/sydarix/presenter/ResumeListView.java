/*
 * Declares editing of a Moment list: add, delete, select, annotate, and update or remove by
 * position, plus MomentFile display.
 */
package com.sydarix.presenter;

import com.sydarix.entity.Moment;
import com.sydarix.entity.MomentFile;

import java.util.List;

public interface ResumeListView {
    void setItemNote(Moment moment, String note);

    void showMessage(String message);

    void deleteItem(Moment moment);
    void addItem(Moment moment);

    void clearList();

    /**
     * removeItem takes only a position, whereas deleteItem takes the Moment itself.
     */
    void removeItem(int position);
    void updateItem(int position, Integer relateId, Moment moment);

    void showItems(int relateId, List<MomentFile> momentFileList);

    boolean isSelectionEmpty();

    void selectItem(Moment moment);
}
