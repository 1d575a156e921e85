/*
 * The form fields come as setter and getter pairs, so the presenter fills them in edit mode and
 * reads them back on save. Attributes can be added one at a time or as a list, removed by index,
 * and the inputs cleared.
 */
package com.sydarix.view;

import com.sydarix.entity.Attribute;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The product form, step two: trade fields, the attribute name and value input with the list of
 * added attributes, and the add-post check box.
 */
public interface UserView extends BaseView {

    void finishDelayed();

    boolean isEditMode();

    /**
     * Returns Object; callers cast it to the type they stored.
     */
    Object getExtraObject();

    void hideBottomContainer();

    boolean isFlagChecked();

    void setFlagChecked(boolean isChecked);

    void setPriceRange(String priceRange);

    void setIncortems(String incortems);

    void setMoq(String moq);

    void setExportPackaging(String exportPackaging);

    void setInnerPackaging(String innerPackaging);

    void setQuantity(String quantity);

    void setDelivery(String delivery);

    void setPayment(String payment);

    String getAttributeName();

    String getAttributeValue();

    String getPriceRange();

    String getIncortems();

    String getMoq();

    String getExportPackaging();

    String getInnerPackaging();

    String getQuantity();

    String getDelivery();

    String getPayment();

    List<Attribute> getAttributes();

    /**
     * Takes only an event code, unlike the postEvent with data in the other views.
     */
    void postEvent(int msg);

    void addAttribute(Attribute attribute);

    void addAttributes(List<Attribute> attributes);

    /**
     * Index into the list returned by getAttributes.
     */
    void removeAttribute(int index);

    void clearInputs();
}
