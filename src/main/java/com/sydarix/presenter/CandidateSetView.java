/*
 * Declares one method that takes a list of Contact objects to display.
 */
package com.sydarix.presenter;

import com.sydarix.entity.Contact;

import java.util.List;

public interface CandidateSetView {
    void showCandidates(List<Contact> qrCodeRespInfo);
}
