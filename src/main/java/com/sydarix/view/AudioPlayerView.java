package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.view.base.BaseView;

/**
 * The comment ranking screen: four rating bars, the comment text and the submit button.
 */
public interface AudioPlayerView extends BaseView {

    float getProgress();

    float getDuration();

    float getVolume();

    float getSpeed();

    String getAudioUrl();

    void play();

    void pause();

    String getLabel();

    void restoreState(Bundle savedInstanceState);

    void onDataChanged(int code, Object data);
}
