package com.norsaro.lib.chat;

import android.media.MediaRecorder;

import com.norsaro.lib.chat.util.ToolPath;

import java.io.File;
import java.io.IOException;

/**
 * Records the voice of a chat message as an AAC file in the library's cache folder (ToolPath).
 */
public class AudioRecord {

    private MediaRecorder mRecorder;
    private String mVoiceFilePath;

    public AudioRecord() {
    }

    /**
     * The file is named after the prefix and the start time, e.g. "alice_bob_1500000000000.aac".
     */
    public void startRecording(String filePrefix) throws IOException {
        File file = new File(ToolPath.getInstance().getCacheDir(), filePrefix + System.currentTimeMillis() + ".aac");
        mVoiceFilePath = file.getAbsolutePath();

        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(mVoiceFilePath);
        mRecorder.prepare();
        mRecorder.start();
    }

    /**
     * A recording too short to hold any sound fails to stop; its file is dropped and the voice
     * path becomes null.
     */
    public void stopRecoding() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            new File(mVoiceFilePath).delete();
            mVoiceFilePath = null;
        }
        mRecorder.release();
        mRecorder = null;
    }

    /**
     * Abandons a recording that is still running: the recorder is released and nothing is kept.
     */
    @Override
    public void finalize() throws Throwable {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
            new File(mVoiceFilePath).delete();
            mVoiceFilePath = null;
        }
        super.finalize();
    }

    public String getVoiceFilePath() {
        return mVoiceFilePath;
    }
}
