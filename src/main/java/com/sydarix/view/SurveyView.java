package com.sydarix.view;

import com.sydarix.ui.fragment.FrgSurvey;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The survey screen. Pages arrive as FrgSurvey fragments; the pages also call enableNextButton,
 * disableNextButton and setSwipeEnabled on their host.
 */
public interface SurveyView extends BaseView {

    void showTitle(int res);

    void showSurveyPages(List<FrgSurvey> pages);

    void setSwipeEnabled(boolean enabled);

    void disableNextButton();

    void enableNextButton();

    void setButtonText(int res);

    void setCurrentPage(int page);

    void finishDelayed();
}
