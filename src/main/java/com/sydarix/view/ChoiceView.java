package com.sydarix.view;

import android.content.Intent;
import android.os.Bundle;

import com.sydarix.entity.Contact;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The new-message screen: a contacts tab and a company tab over one list. isContactsChecked and
 * isCompanyChecked are the only queries.
 */
public interface ChoiceView extends BaseView {

    void setTabTitles(List<String> list);

    void setMidTitle(int resId);

    void loadContacts();

    void showContactsTab();

    boolean isContactsChecked();

    boolean isCompanyChecked();

    void setContactsList(List<Contact> list);

    void setCompanyList(List<Contact> list);

    void refreshContactsList();

    void refreshCompanyList();

    void postRefreshEvent();

    void openChat(Bundle bundle);

    void closeScreen(Intent data);
}
