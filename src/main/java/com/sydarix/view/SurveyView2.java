package com.sydarix.view;

import com.sydarix.entity.EntSurvey;
import com.sydarix.view.base.BaseView;

import java.util.ArrayList;

/**
 * 调查问卷页面视图接口
 */
public interface SurveyView2 extends BaseView {

    /**
     * 是否正在提交
     *
     * @return 是否正在提交
     */
    boolean isSubmitting();

    /**
     * 获取当前页面索引
     *
     * @return 页面索引
     */
    int getCurrentPage();

    /**
     * 获取调查问卷集合
     *
     * @return 调查问卷集合
     */
    ArrayList<EntSurvey> getSurveys();

    /**
     * 设置加载状态
     *
     * @param isLoading 加载状态
     */
    void setLoading(boolean isLoading);

    /**
     * 下一页
     */
    void onNext();

    /**
     * 上一页
     */
    void onPrevious();

    /**
     * 填充调查问卷
     *
     * @param show 调查问卷
     */
    void showSurvey(EntSurvey show, boolean hasFocus);

    /**
     * 添加调查问卷
     *
     * @param entity 调查问卷
     */
    void addSurvey(EntSurvey entity, boolean hasFocus);

    /**
     * 更新调查问卷
     *
     * @param entity 调查问卷
     */
    void updateSurvey(EntSurvey entity, boolean hasFocus);

    /**
     * 获取是否提交完成
     */
    boolean isFinished();
}
