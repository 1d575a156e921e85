package com.sydarix.view;

import com.sydarix.view.base.BaseView;

/**
 * getData returns Object, so callers cast the result themselves.
 */
public interface FormView extends BaseView {

    Object getData();

    void setLabel(String label);

    void setButtonText(String text);

    String getLabel();

    String getNote();

    void setHint(String hint);

    String getDescription();

    void setValue(String value);

    String getValue();

    void clearForm();

    void submit();

    void updateField(int type, Object value);
}
