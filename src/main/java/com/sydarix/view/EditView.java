package com.sydarix.view;

import com.sydarix.view.base.BaseView;

/**
 * setField takes an int type code and an untyped Object value.
 */
public interface EditView extends BaseView {

    void setField(int type, Object value);

    String getTitle();

    void setTitle(String title);

    String getContent();

    void setContent(String content);

    void submit();
}
