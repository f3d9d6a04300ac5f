// Stand-in for MP3Recorder (com.czt.mp3recorder, with its OnStopListener): records the microphone
// into the given file with android.media.MediaRecorder (AAC in an MPEG-4 container, not MP3, as
// there is no LAME encoder here). stop() ends the recording and reports the outcome to the listener
// from a background thread, as the callers expect.
package com.czt.mp3recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {
    public interface OnStopListener {
        void onSuccess();

        void onException(Exception e);
    }

    private final File mRecFile;
    private MediaRecorder mRecorder;
    private OnStopListener mListener;

    public MP3Recorder(File recFile) {
        mRecFile = recFile;
    }

    public void start(OnStopListener listener) throws IOException {
        if (mRecorder != null) {
            return;
        }
        mListener = listener;
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(mRecFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            throw e;
        }
        mRecorder = recorder;
    }

    public void stop() {
        final MediaRecorder recorder = mRecorder;
        if (recorder == null) {
            return;
        }
        mRecorder = null;
        final OnStopListener listener = mListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception failure = null;
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    failure = e;
                } finally {
                    recorder.release();
                }
                if (listener != null) {
                    if (failure == null) {
                        listener.onSuccess();
                    } else {
                        listener.onException(failure);
                    }
                }
            }
        }, "MP3Recorder-stop").start();
    }
}
