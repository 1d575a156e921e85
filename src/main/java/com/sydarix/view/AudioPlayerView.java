package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.view.base.BaseView;

/**
 * 音频播放器页面视图接口
 */
public interface AudioPlayerView extends BaseView {

    /**
     * 获取时长
     *
     * @return 时长
     */
    float getDuration();

    /**
     * 获取播放速度
     *
     * @return 播放速度
     */
    float getSpeed();

    /**
     * 获取音量
     *
     * @return 音量
     */
    float getVolume();

    /**
     * 获取音频url
     *
     * @return 音频url
     */
    String getAudioUrl();

    /**
     * 获取播放进度
     *
     * @return 播放进度
     */
    float getProgress();

    /**
     * 获取播放标记
     *
     * @return 播放标记
     */
    String getLabel();

    /**
     * 恢复视图状态
     *
     * @param savedInstanceState 状态包
     */
    void restoreState(Bundle savedInstanceState);

    void play(); // 播放

    void pause(); // 暂停

    /**
     * Same position and untyped-object contract as the other updateItem methods: the
     * implementation must cast object itself.
     */
    void onDataChanged(int position, Object object);
}
