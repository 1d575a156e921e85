package com.sydarix.view;

import com.sydarix.entity.Contact;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * 搜索结果页面视图接口
 */
public interface ResultView extends BaseView {

    /**
     * 显示搜索结果
     *
     * @param contact 联系人集合
     */
    void showResults(List<Contact> contact);

}
