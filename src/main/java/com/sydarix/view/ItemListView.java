package com.sydarix.view;

import com.sydarix.entity.Contact;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * 分类页面视图接口
 */
public interface ItemListView extends BaseView {

    /**
     * 填充分类项
     *
     * @param entities 分类数据
     */
    void showItems(List<Contact> entities);

}
