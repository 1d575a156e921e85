package com.sydarix.view;

import android.content.Intent;
import android.os.Bundle;

import com.sydarix.entity.Contact;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * isMultiSelect and isAllSelected are the only queries. The other members act on the list or the
 * selection.
 */
public interface ChoiceView extends BaseView {

    boolean isMultiSelect();

    boolean isAllSelected();

    void showOptions(List<String> options);

    void refreshList();

    void clearList();

    void clearSelection();

    void confirm();

    void cancel();

    void selectItem(int position);

    void handleIntent(Intent data);

    void showSelectedContacts(List<Contact> contacts);

    void showContacts(List<Contact> contacts);

    void restoreState(Bundle savedInstanceState);
}
