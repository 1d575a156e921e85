/*
 * Declares clearing a survey, showing an EntSurvey score or comment, submitting an answer, and a
 * boolean validity check.
 */
package com.sydarix.presenter;

import com.sydarix.entity.EntSurvey;

public interface SurveyView {
    void clearSurvey();
    void showSurveyScore(EntSurvey survey, int score);
    void showSurveyComment(EntSurvey survey, String comment);
    void submitSurveyAnswer(EntSurvey survey, String answer);
    boolean isSurveyValid();
}
