package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Country;
import com.sydarix.entity.SelectableOption;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * 过滤页面视图接口
 */
public interface FilterView2 extends BaseView {

    /**
     * Expanded state is pushed in by the caller. It is not included in the getters below.
     */
    void setExpanded(boolean expanded);

    /**
     * 显示筛选选项
     *
     * @param entities 结果集合
     */
    void showFilterOptions(List<SelectableOption> entities);

    /**
     * 显示排序选项
     *
     * @param result 结果
     */
    void showSortOptions(List<Country> result);

    /**
     * Applies to the filter options shown via showFilterOptions, not to the sort options.
     */
    void setSelectAll(boolean selected);

    /**
     * When false, at most one SelectableOption is expected to be selected.
     */
    void setMultiSelect(boolean multiSelect);

    /**
     * 获取筛选的List
     *
     * @return Options
     */
    List<SelectableOption> getSelectedOptions();

    /**
     * 获取排序List索引
     *
     * @return 排序序号
     */
    int getSelectedIndex();

    /**
     * 获取排序选项
     *
     * @return 排序选项集合
     */
    List<Country> getSortOptions();

    /**
     * 恢复视图状态
     *
     * @param savedInstanceState 状态包
     */
    void restoreState(Bundle savedInstanceState);

    /**
     * 保存视图状态
     *
     * @param outState 状态包
     */
    void saveState(Bundle outState);


    /**
     * 恢复视图状态
     *
     * @param savedInstanceState 状态包
     */
    void restoreTabState(int position, Bundle savedInstanceState);


}
