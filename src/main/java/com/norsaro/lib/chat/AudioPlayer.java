/*
 * Plays one local audio file at a time through a single shared MediaPlayer owned by a lazily
 * created singleton. play() releases any player that is still playing before it builds a new one,
 * and the completion and error callbacks release the player and clear the playing flag. mIsPlaying
 * is the shared state that tells play() and stop() whether a player needs stopping.
 */
package com.norsaro.lib.chat;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 声音播放器
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    
    public static final String TAG = AudioPlayer.class.getSimpleName();
    
    /**
     * Volatile so the double-checked locking in getInstance() sees a fully built instance.
     */
    private static volatile AudioPlayer mAudioPlayer = null;
    
    private MediaPlayer mMediaPlayer;
    /**
     * True from just before preparing until playback ends, fails or is stopped.
     */
    private boolean mIsPlaying = false;
    
    private AudioPlayer() {
        
    }

    public static AudioPlayer getInstance() {
        if (mAudioPlayer == null) {
            synchronized (AudioPlayer.class) {
                if (mAudioPlayer == null) {
                    mAudioPlayer = new AudioPlayer();
                }
            }
        }
        return mAudioPlayer;
    }
    
    public void play(String localFile) {
        ChatLibLog.d(TAG, "Audio play " + localFile);
        // Only a player marked as playing is stopped and released here; stop() can throw
        // IllegalStateException in some player states, which is swallowed so the release still
        // runs.
        if (mIsPlaying) {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    try {
                        mMediaPlayer.stop();
                    } catch (IllegalStateException e) {
                    }
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        try {
            // Set before preparing; reset below if setDataSource, prepare or start throws.
            mIsPlaying = true;
            mMediaPlayer.setDataSource(localFile);
            // prepare() is synchronous, so this call blocks the calling thread until the file is
            // ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            releaseFailedPlayer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseFailedPlayer();
        } catch (IOException e) {
            e.printStackTrace();
            releaseFailedPlayer();
        }
    }

    /**
     * Frees the player built in play() after setDataSource, prepare or start threw, and clears the
     * flag so later calls see no playback.
     */
    private void releaseFailedPlayer() {
        ChatLibLog.d(TAG, "Audio play failed");
        mMediaPlayer.release();
        mMediaPlayer = null;
        mIsPlaying = false;
    }
    
    public void stop() {
        if (mMediaPlayer != null) {
            // The player is stopped only while the flag says it is playing; it is released in
            // either case.
            if (mIsPlaying) {
                try {
                    mMediaPlayer.stop();
                } catch (IllegalStateException e) {
                }
            }
            mMediaPlayer.release();
            mIsPlaying = false;
        }
    }
    
    @Override
    public void onCompletion(MediaPlayer mp) {
        ChatLibLog.d(TAG, "onCompletion");
        mp.release();
        mIsPlaying = false;
    }
    
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ChatLibLog.d(TAG, "onError");
        mp.release();
        mIsPlaying = false;
        // Returning false tells MediaPlayer the error was not handled.
        return false;
    }
}
