/*
 * Sends a comment request built from the view's label, audio URL, progress, duration, volume and
 * speed, together with the company and user ids stored in UserPrefs. showLoading shows a wait
 * message and sends the request; the callback tells the view on success and shows the message on
 * failure or error. hideLoading plays when the view has no audio URL and pauses otherwise.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.presenter.LoadingView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.callback2.HeaderListener;
import com.sydarix.api.request2.DeleteApiRequest;
import com.sydarix.view.AudioPlayerView;

public class RankingPresenter extends BasePresenter<AudioPlayerView> implements LoadingView {

    HeaderListener rankingTask;

    private com.sydarix.callback.ResultCallback rankingCallback = new com.sydarix.callback.ResultCallback() {

        // On success the spinner stops, event code 20 goes to the view, and its state is restored
        // from null.
        @Override
        public void onSuccess(int id, Object obj) {
            view.hideLoading();
            view.onDataChanged(20, null);
            view.restoreState(null);
        }

        @Override
        public void onFailure(int id, String msg) {
            view.hideLoading();
            view.showDialog(msg);
        }

        @Override
        public void onError(int id, String msg) {
            view.hideLoading();
            view.showDialog(msg);
        }
    };

    public RankingPresenter(Context context, AudioPlayerView view) {
        super(context, view);
        rankingTask = new DeleteApiRequest(rankingCallback);
    }

    @Override
    public void showLoading() {
        view.showToast2(getStringRes(R.string.please_wait));

        // The second argument is always an empty string; every other value is read from the view
        // or UserPrefs when the request is sent.
        rankingTask.onCode("CommentRanking", 0, ApiRequestBuilder.getInstance().buildCompanyCommentAddRequest(
                view.getLabel(),
                "",
                view.getAudioUrl(),
                UserPrefs.getInstance().getCompanyId(),
                UserPrefs.getInstance().getUserId(),
                view.getProgress(),
                view.getDuration(),
                view.getVolume(),
                view.getSpeed())
        );
    }

    @Override
    public void hideLoading() {
        if (TextUtils.isEmpty(view.getAudioUrl())) {
            view.play();
        } else {
            view.pause();
        }
    }
}
