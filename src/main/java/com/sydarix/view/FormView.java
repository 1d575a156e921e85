package com.sydarix.view;

import com.sydarix.view.base.BaseView;

/**
 * The company info form: about us, year of creation, size and type of product.
 */
public interface FormView extends BaseView {

    void finishDelayed();

    void postEvent(int what, Object data);

    void setAboutUs(String content);

    void setYear(String year);

    void setSize(String size);

    void setType(String type);

    void moveCursorsToEnd();

    String getAboutUs();

    String getYear();

    String getSize();

    String getType();

    Object getExtraData();
}
