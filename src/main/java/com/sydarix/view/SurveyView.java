package com.sydarix.view;

import com.sydarix.ui.fragment.FrgSurvey;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * Pages arrive as FrgSurvey fragments.
 */
public interface SurveyView extends BaseView {

    void setCurrentPage(int page);

    void setPageCount(int count);

    void setLoading(boolean loading);

    void refreshView();

    void clearView();

    void setProgress(int progress);

    void finishSurvey();

    void showSurveys(List<FrgSurvey> surveys);
}
