package com.sydarix.presenter;

import com.sydarix.entity.Company;

import java.util.List;

/**
 * Does not extend BaseView, so implementors are not required to provide start().
 */
public interface ContactListView {
    void clearContacts();
    void showContacts(String group, List<Company> companyList);
    void showNotice(String title, String message);
    void addContact(Company company);
}
