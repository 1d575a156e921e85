/*
 * Tracks which surveys are answered in a SparseArray keyed by each survey's status value. Answers
 * are written into ReportInfo records fetched from SurveyCache under the same key. clearSurvey
 * seeds the map from the view's surveys according to score. Rating and comment answers mark their
 * entry true and send the view forward or back, depending on whether every entry is now true.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.util.SparseArray;

import com.sydarix.entity.EntSurvey;
import com.sydarix.entity.ReportInfo;
import com.sydarix.presenter.SurveyView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.ui.common.text.SurveyCache;
import com.sydarix.view.SurveyView2;

public class SurveyPresenter extends BasePresenter<SurveyView2> implements SurveyView {

    /**
     * Surveys that share a status value share one entry.
     */
    private SparseArray<Boolean> answers = new SparseArray();

    public SurveyPresenter(Context context, SurveyView2 view) {
        super(context, view);
    }

    @Override
    public void clearSurvey() {

        for (EntSurvey survey : view.getSurveys()) {

            // Scores 0 and 1 start unanswered and score 2 starts answered. Any other score adds no
            // entry, so that survey never affects allAnswered. Entries from earlier calls are
            // kept.
            if (survey.getScore() == 0) {
                view.showSurvey(survey, survey.isFinished());
                answers.put(survey.getStatus(), false);
            } else if (survey.getScore() == 1) {
                view.updateSurvey(survey, survey.isFinished());
                answers.put(survey.getStatus(), false);
            } else if (survey.getScore() == 2) {
                view.addSurvey(survey, survey.isFinished());
                answers.put(survey.getStatus(), true);
            }
        }
    }

    @Override
    public boolean isSurveyValid() {
        return allAnswered();
    }

    @Override
    public void showSurveyScore(EntSurvey survey, int rating) {

        // The cache entry is used without a null check, so it must already exist for this status.
        // The current page goes into setFailed.
        ReportInfo answer = SurveyCache.getInstance().get(survey.getStatus());
        answer.setFailed(view.getCurrentPage());
        answer.setPassed(rating);

        answers.put(survey.getStatus(), true);

        // Example: with three entries and two true, the count is 2, not 3, so onPrevious and
        // setLoading(false) run.
        if (allAnswered()) {
            view.onNext();
            view.setLoading(true);
        } else {
            view.onPrevious();
            view.setLoading(false);
        }
    }

    @Override
    public void showSurveyComment(EntSurvey survey, String comment) {

        ReportInfo answer = SurveyCache.getInstance().get(survey.getStatus());
        answer.setFailed(view.getCurrentPage());
        answer.setTitle(comment);

        answers.put(survey.getStatus(), true);

        if (allAnswered()) {
            view.onNext();
            view.setLoading(true);
        } else {
            view.onPrevious();
            view.setLoading(false);
        }
    }

    @Override
    public void submitSurveyAnswer(EntSurvey survey, String summary) {

        // Stores the summary without marking the survey answered or changing navigation.
        ReportInfo answer = SurveyCache.getInstance().get(survey.getStatus());
        answer.setFailed(view.getCurrentPage());
        answer.setSummary(summary);
    }

    /**
     * Counts the true values and compares the count with the map size. An empty map counts as all
     * answered, since 0 equals 0.
     */
    private boolean allAnswered() {

        boolean result = false;
        int count = 0;

        for (int i = 0; i < answers.size(); i++) {
            boolean value = answers.valueAt(i);
            if (value) {
                count++;
            }
        }
        if (count == answers.size()) {
            result = true;
        }
        return result;
    }
}
