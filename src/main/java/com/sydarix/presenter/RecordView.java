/*
 * Declares adding and removing ContactItem records, position-based binding through a
 * NotifyAdapter, an empty display and a boolean isEmpty query.
 */
package com.sydarix.presenter;

import com.sydarix.entity.ContactItem;
import com.sydarix.ui.adapter.NotifyAdapter;

public interface RecordView {
    void showEmpty();
    void bindRecord(NotifyAdapter adapter, int position);
    void addRecord(ContactItem contactItem);
    boolean isEmpty();
    void removeRecord(ContactItem contactItem);
}
