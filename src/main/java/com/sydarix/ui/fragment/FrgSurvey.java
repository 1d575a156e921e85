/*
 * One page of a survey. newInstance packs a page index, a submitting flag and a list of EntSurvey
 * into the arguments, and the SurveyView2 getters read them back. initViewsAndEvents creates a
 * SurveyPresenter and calls clearSurvey. After that the presenter builds the page through
 * showSurvey, updateSurvey and addSurvey, each of which inflates one question view and appends it
 * to mContainer. Answers flow back as follows: a rating button sends its 1-based index to
 * showSurveyScore, a choice button sends its trimmed label to showSurveyComment, and the text box
 * sends its trimmed text to submitSurveyAnswer on every edit. onNext, onPrevious and setLoading
 * pass through to the host activity.
 */
package com.sydarix.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.sydarix.R;
import com.sydarix.entity.EntSurvey;
import com.sydarix.presenter.impl.SurveyPresenter;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.ui.common.listener.SimpleTextWatcher;
import com.sydarix.view.SurveyView;
import com.sydarix.view.SurveyView2;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class FrgSurvey extends BaseFragment implements SurveyView2 {

    /**
     * Created in initViewsAndEvents; every answer listener built below calls into it.
     */
    SurveyPresenter presenter;
    @BindView(R.id.container)
    LinearLayout mContainer;

    public static FrgSurvey newInstance(int currentPage,
                                        boolean isSubmitting,
                                        ArrayList<EntSurvey> surveys) {
        FrgSurvey fragment = new FrgSurvey();
        Bundle b = new Bundle();
        // These three keys must match the ones the getters read below.
        b.putInt("EXTRA_KEY", currentPage);
        b.putBoolean("EXTRA_KEY2", isSubmitting);
        b.putParcelableArrayList("EXTRA_KEY3", surveys);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new SurveyPresenter(mContext, this);
        presenter.clearSurvey();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_survey;
    }

    @Override
    protected void doEvent(EventCenter center) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public int getCurrentPage() {
        // Bundle.getInt returns 0 when the key is absent.
        return getArguments().getInt("EXTRA_KEY");
    }

    @Override
    public boolean isSubmitting() {
        return getArguments().getBoolean("EXTRA_KEY2");
    }

    @Override
    public ArrayList<EntSurvey> getSurveys() {
        return getArguments().getParcelableArrayList("EXTRA_KEY3");
    }

    @Override
    public boolean isFinished() {
        // Whether the page is complete is decided entirely by presenter.isSurveyValid().
        return presenter.isSurveyValid();
    }

    /**
     * onNext, onPrevious and setLoading each cast the host activity to SurveyView, so a host that
     * does not implement it causes a ClassCastException.
     */
    @Override
    public void onNext() {
        ((SurveyView) getActivity()).enableNextButton();
    }

    @Override
    public void onPrevious() {
        ((SurveyView) getActivity()).disableNextButton();
    }

    /**
     * The isLoading flag is passed unchanged to setSwipeEnabled.
     */
    @Override
    public void setLoading(boolean isLoading) {
        ((SurveyView) getActivity()).setSwipeEnabled(isLoading);
    }

    @Override
    public void showSurvey(final EntSurvey survey, boolean showTitle) {
        // Inflating with a null parent drops the layout_ attributes on the XML root, so the
        // LinearLayout's default params apply when the view is added.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_survey_type_0, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        final RadioGroup radio_group = (RadioGroup) view.findViewById(R.id.radio_group);

        // The title is only made visible and filled in when showTitle is true.
        if (showTitle) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(survey.getTitle());
        }

        tv_left.setText(survey.getContent());
        tv_right.setText(survey.getStartTime());

        // One radio button is added per count, each tagged i + 1, so scores run from 1 to
        // getCount(); with a count of 5, checking the third button sends 3, and a count of 0 adds
        // no buttons.
        for (int i = 0; i < survey.getCount(); i++) {
            final RadioButton button = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_radio_button, null);
            button.setTag(i + 1);
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The tag is an Integer that the cast unboxes; only the newly checked
                        // button reports its score.
                        presenter.showSurveyScore(survey, (int) button.getTag());
                    }
                }
            });
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // A half_margin left margin spaces the buttons apart in the row.
            lp.setMargins(getResources().getDimensionPixelSize(R.dimen.half_margin), 0, 0, 0);
            radio_group.addView(button, lp);
        }

        mContainer.addView(view);
    }

    @Override
    public void updateSurvey(final EntSurvey survey, boolean showTitle) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_survey_type_1, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final RadioGroup radio_group = (RadioGroup) view.findViewById(R.id.radio_group);

        if (showTitle) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(survey.getTitle());
        }

        // When endTime is empty the method returns before addView, so nothing for this question is
        // added, not even the title.
        if (TextUtils.isEmpty(survey.getEndTime())) {
            return;
        }

        // Each comma-separated part becomes one option, so "Yes,No,Maybe" gives three buttons.
        String[] array = survey.getEndTime().split(",");
        for (int i=0; i<array.length; i++) {
            final RadioButton button = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_radio_button, null);
            button.setText(array[i]);
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The label is trimmed before it is sent, so an option " No" is reported
                        // as "No".
                        presenter.showSurveyComment(survey,
                                button.getText().toString().trim());
                    }
                }
            });
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(getResources().getDimensionPixelSize(R.dimen.half_margin), 0, 0, 0);
            radio_group.addView(button, lp);
        }

        mContainer.addView(view);
    }

    @Override
    public void addSurvey(final EntSurvey survey, boolean showTitle) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_survey_type_2, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final EditText et_content = (EditText) view.findViewById(R.id.et_content);

        if (showTitle) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(survey.getTitle());
        }

        et_content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit and sends the whole trimmed text each time, so the
                // presenter gets one call per keystroke.
                presenter.submitSurveyAnswer(survey, et_content.getText().toString().trim());
            }
        });

        mContainer.addView(view);
    }

}
