/*
 * Declares one method that receives a list of Contact candidates.
 */
package com.sydarix.presenter;

import com.sydarix.entity.Contact;

import java.util.List;

public interface CandidateSetListView {
    void showCandidates(List<Contact> contactList);
}
