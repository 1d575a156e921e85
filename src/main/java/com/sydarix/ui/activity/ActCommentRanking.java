/*
 * Collects a rating for an order: four rating bars and an optional text, plus a submit button.
 * RankingPresenter reads the values through the AudioPlayerView getters and drives the screen back
 * through play and pause, which disable or enable submit. Through restoreState it closes the
 * screen, and through onDataChanged it broadcasts an event. Every text change and the first setup
 * ask the presenter to re-check the form, and a tap on submit hands control to
 * presenter.showLoading().
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.presenter.LoadingView;
import com.sydarix.presenter.impl.RankingPresenter;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.common.listener.SimpleTextWatcher;
import com.sydarix.view.AudioPlayerView;

import de.greenrobot.event.EventBus;

/**
 * @描述：评论打分
 */
public class ActCommentRanking extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener, AudioPlayerView {

    /**
     * Declared through the LoadingView interface; only initViewsAndEvents assigns it, so callbacks
     * before that find it null.
     */
    LoadingView presenter;
    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.rating_bar_communication)
    RatingBar mRatingBarCommunication;
    @BindView(R.id.rating_bar_delivery_time)
    RatingBar mRatingBarDeliveryTime;
    @BindView(R.id.rating_bar_quality)
    RatingBar mRatingBarQuality;
    @BindView(R.id.rating_bar_pricing)
    RatingBar mRatingBarPricing;
    @BindView(R.id.btn_submit)
    Button m_btnSubmit;
    @BindView(R.id.et_text)
    EditText m_etText;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_comment_rank;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        // The activity is passed twice, once in each constructor argument.
        presenter = new RankingPresenter(this, this);
        // Only the communication bar gets the change listener; the other three are read only
        // through their getters.
        mRatingBarCommunication.setOnRatingBarChangeListener(this);
        m_btnSubmit.setOnClickListener(this);
        m_etText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, including deletions, so the submit state follows the text.
                presenter.hideLoading();
            }
        });
        // The same check when the screen opens: Submit stays off until a text is entered.
        presenter.hideLoading();
    }


    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Writes the rating the bar has just reported back into the same bar, so the value does
        // not change.
        ratingBar.setRating(rating);
    }

    @Override
    public float getProgress() {
        // getProgress, getDuration, getVolume and getSpeed return the communication,
        // delivery-time, quality and pricing ratings, in that order.
        return mRatingBarCommunication.getRating();
    }

    @Override
    public float getDuration() {
        return mRatingBarDeliveryTime.getRating();
    }

    @Override
    public float getVolume() {
        return mRatingBarQuality.getRating();
    }

    @Override
    public float getSpeed() {
        return mRatingBarPricing.getRating();
    }

    @Override
    public String getAudioUrl() {
        // Trimmed, so a text of spaces alone comes back as an empty string.
        return m_etText.getText().toString().trim();
    }

    @Override
    public void play() {
        // play greys submit out (40% alpha blue) and disables it; pause restores the solid blue
        // and enables it.
        m_btnSubmit.setEnabled(false);
        m_btnSubmit.setBackgroundResource(R.color.colorMainBlueAlpha_40);
    }

    @Override
    public void pause() {
        m_btnSubmit.setEnabled(true);
        m_btnSubmit.setBackgroundResource(R.color.colorMainBlue);
    }

    @Override
    public String getLabel() {
        // Null when the intent carries no "EXTRA_KEY" extra.
        return getIntent().getStringExtra("EXTRA_KEY");
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The bundle is ignored; the screen finishes 350 ms later on the container's handler.
        mContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 350L);
    }

    @Override
    public void onDataChanged(int code, Object data) {
        // Posts to the default EventBus; this activity does not receive it, since
        // isBindEventBusHere returns false.
        EventBus.getDefault().post(new EventCenter<>(code, data));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Submitting only calls the presenter, which reads the ratings and text through
                // the getters above.
                presenter.showLoading();
                break;
        }
    }
}
