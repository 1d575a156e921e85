/*
 * Runs a paged survey. It loads the survey list, caches it and groups the surveys by their total
 * value, then turns the groups into pages. Pages for group key 1 hold five surveys each, while
 * other groups are pooled until a page holds at least three. addFragment sets the next/done button
 * and swiping for each page shown, selectPage uploads the cached results when done is pressed, and
 * clearPages empties the shared cache.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.sydarix.R;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request2.SurveyListRequest;
import com.sydarix.api.request2.TaggedApiRequest;
import com.sydarix.callback.ResultCallback;
import com.sydarix.callback2.BackListener;
import com.sydarix.callback2.RouteListener;
import com.sydarix.entity.EntSurvey;
import com.sydarix.entity.ReportInfo;
import com.sydarix.presenter.PagerView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.ui.common.text.SurveyCache;
import com.sydarix.ui.fragment.FrgSurvey;
import com.sydarix.view.SurveyView;
import com.sydarix.view.SurveyView2;

import java.util.ArrayList;
import java.util.List;

public class SurveyPresenter2 extends BasePresenter<SurveyView> implements PagerView {

    /**
     * On a non-empty list, it replaces the cache contents and builds the pages. An empty or null
     * list shows an error dialog instead.
     */
    private ResultCallback<List<EntSurvey>> surveyListCallback = new ResultCallback<List<EntSurvey>>() {

        @Override
        public void onSuccess(int action, List<EntSurvey> res) {

            view.hideLoading();

            if (CollectionUtils.isEmpty(res)) {

                view.showDialog(getStringRes(R.string.error_empty_list));

            } else {

                SurveyCache.getInstance().replaceAll(res);

                // Groups surveys by getTotal and keeps list order within each group. SparseArray
                // iterates its keys in ascending order, which sets the page order below.
                SparseArray<ArrayList<EntSurvey>> groups = new SparseArray<>();
                for (int i = 0; i < res.size(); i++) {
                    EntSurvey survey = res.get(i);

                    ArrayList<EntSurvey> thisGroup = groups.get(survey.getTotal());
                    if (thisGroup == null) {
                        addSurveyGroup(survey, groups);
                    } else {
                        thisGroup.add(survey);
                    }
                }

                ArrayList<FrgSurvey> fragments = new ArrayList<>();

                boolean required;
                List<EntSurvey> subList = new ArrayList<>();
                // subList pools groups that are too small for a page of their own. shared marks
                // that the pool was just handed to a fragment, so the next group starts a new list
                // instead of adding to it.
                boolean shared = false;

                // group 1 is paged five at a time; other groups are merged until a page holds at least three
                for (int j = 0; j < groups.size(); j++) {
                    int key = groups.keyAt(j);
                    if (key == 1) {
                        List<EntSurvey> subList1 = groups.get(key);
                        int sub1size = subList1.size();
                        // Pages are blocks of five, the last one holding any remainder. For
                        // example, 10 surveys give pages 0–4
                        // and 5–9.
                        if (0 < sub1size) {
                            // Rounds up, so 7 surveys give (7 + 4) / 5 = 2 pages, holding surveys
                            // 0–4 and 5–6.
                            int integer = (sub1size + 4) / 5;
                            for (int m = 0; m < integer; m++) {
                                int start = 5 * m;
                                int end = 5 * (m + 1);
                                if (end > sub1size) {
                                    end = sub1size;
                                }
                                // subList returns a view rather than an ArrayList, so it is
                                // copied; addSurveyFragment casts to ArrayList and would fail on
                                // the view.
                                List<EntSurvey> subList2 = subList1.subList(start, end);

                                List<EntSurvey> subSubList2 = new ArrayList<>();
                                subSubList2.addAll(subList2);
                                // Only the first survey of each group-1 page is marked finished,
                                // and these pages are never required.
                                subSubList2.get(0).setFinished(true);
                                addSurveyFragment(subSubList2, fragments, false);
                            }
                        }

                    } else {
                        List<EntSurvey> subList1 = groups.get(key);

                        if (shared) {
                            shared = false;

                            subList = new ArrayList<>();
                        }

                        subList.addAll(subList1);

                        // Example: groups keyed 2, 3 and 4 hold 2, 1 and 4 surveys. Key 2 leaves 2
                        // in the pool. Key 3 brings the pool to 3, so a page is made with required
                        // false and shared is set. Key 4 starts a new list of 4 and, being the
                        // last group, makes a required page.
                        if (subList.size() < 3) {
                            // A pool of under three is emitted only at the last group, and then as
                            // a required page; before that it carries over to the next group.
                            if (j == groups.size() - 1) {
                                markSurveysChecked(subList);

                                if (subList.size() != 0) {
                                    required = true;
                                    addSurveyFragment(subList, fragments, required);
                                }
                            }
                        } else {
                            markSurveysChecked(subList);

                            if (j == groups.size() - 1) {
                                required = true;
                                addSurveyFragment(subList, fragments, required);
                            } else {
                                required = false;
                                addSurveyFragment(subList, fragments, required);
                                shared = true;
                            }
                        }
                    }

                }

                view.showSurveyPages(fragments);

            }
        }

        @Override
        public void onFailure(int business, String message) {

            view.hideLoading();

            view.showDialog(message);

        }

        @Override
        public void onError(int status, String message) {

            view.hideLoading();

            view.showDialog(message);

        }

    };

    /**
     * Handles the upload outcome. Success shows a message and closes the screen after a delay;
     * failure or error shows the server message.
     */
    private ResultCallback uploadCallback = new ResultCallback() {

        @Override
        public void onSuccess(int action, Object res) {

            view.hideLoading();

            view.showDialog(getStringRes(R.string.success));

            view.finishDelayed();

        }

        @Override
        public void onFailure(int business, String message) {

            view.hideLoading();

            view.showDialog(message);

        }

        @Override
        public void onError(int status, String message) {

            view.hideLoading();

            view.showDialog(message);

        }

    };

    /**
     * Declared after the callbacks that their initializers use.
     */
    RouteListener surveyListTask = new SurveyListRequest(surveyListCallback);
    BackListener uploadTask = new TaggedApiRequest(uploadCallback);

    public SurveyPresenter2(Context ctx, SurveyView view) {
        super(ctx, view);
    }

    /**
     * Sets the title and the button label, then requests the survey list; the pages are built in
     * surveyListCallback.
     */
    @Override
    public void refreshPages() {

        view.showTitle(R.string.text_holder_survey_title);

        view.showToast2(getStringRes(R.string.please_wait));

        view.setButtonText(R.string.text_holder_next);

        String actionName = "SurveyList";
        String bodyJson = ApiRequestBuilder.getInstance().buildQuestionnaireTopicRequest();
        surveyListTask.onCode(actionName, 0, bodyJson);

    }

    /**
     * Receives the page being shown, which must implement SurveyView2 or the cast fails. A
     * submitting page gets the done label and any other page gets next. Swiping and the next
     * button are enabled only when the page reports that it is finished.
     */
    @Override
    public void addFragment(Fragment fragment) {

        SurveyView2 fragmentView = (SurveyView2) fragment;

        if (fragmentView.isSubmitting()) {
            view.setButtonText(R.string.text_holder_done);
        } else {
            view.setButtonText(R.string.text_holder_next);
        }

        if (fragmentView.isFinished()) {
            view.setSwipeEnabled(true);
            view.enableNextButton();
        } else {
            view.setSwipeEnabled(false);
            view.disableNextButton();
        }

    }

    /**
     * text is the button's current label resource. next moves to page curr + 1, done uploads the
     * cached results, and nothing is sent when the cache is empty.
     */
    @Override
    public void selectPage(int text, int curr) {

        if (text == R.string.text_holder_next) {
            view.setCurrentPage(curr + 1);
        } else if (text == R.string.text_holder_done) {
            List<ReportInfo> results = SurveyCache.getInstance().getAll();

            if (CollectionUtils.isEmpty(results)) {
                return;
            }

            view.showToast2(getStringRes(R.string.please_wait));

            String actionName = "UploadSurvey";
            String bodyJson = ApiRequestBuilder.getInstance().buildQuestionnaireRecordRequest(results);
            uploadTask.onCode(actionName, 0, bodyJson);
        }

    }

    /**
     * Empties the shared cache so that a later run starts without earlier entries.
     */
    @Override
    public void clearPages() {
        SurveyCache cache = SurveyCache.getInstance();

        cache.clear();
    }

    /**
     * Starts a new group for this survey's total, with the survey as its only member.
     */
    private void addSurveyGroup(EntSurvey survey, SparseArray<ArrayList<EntSurvey>> listOfArrayOfSurgroups) {
        ArrayList<EntSurvey> thisSurList = new ArrayList<>();
        thisSurList.add(survey);

        listOfArrayOfSurgroups.put(survey.getTotal(), thisSurList);
    }

    /**
     * The page index is the fragment count before adding, so pages are numbered 0, 1, 2 in build
     * order.
     */
    private void addSurveyFragment(List<EntSurvey> surveys, List<FrgSurvey> fragments, boolean required) {
        fragments.add(FrgSurvey.newInstance(fragments.size(), required, (ArrayList<EntSurvey>) surveys));
    }

    /**
     * Marks every survey in a pooled page as finished.
     */
    private void markSurveysChecked(List<EntSurvey> thisSurList) {
        for (EntSurvey survey : thisSurList) {
            survey.setFinished(true);
        }
    }

}
