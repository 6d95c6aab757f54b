package kr.co.weltalio.amasia.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone as AAC into an .m4a file in the app's cache folder. stop and release may
 * be called more than once.
 */
public class VoiceRecorder {

    private final String filePath;
    private MediaRecorder recorder;
    private boolean recording;

    /**
     * @param name file name without extension, for example the start time in milliseconds
     */
    public VoiceRecorder(Context context, String name) {
        this.filePath = new File(context.getCacheDir(), name + ".m4a").getPath();
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Starts recording; the RECORD_AUDIO permission must be granted. A recorder that cannot start
     * is released and nothing is recorded.
     */
    public void start() {
        release();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(64000);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (IOException | RuntimeException e) {
            Log.e("VoiceRecorder", "cannot record: " + e);
            release();
        }
    }

    /**
     * Ends the recording and closes the file. A stop right after start, before any sound was
     * captured, throws in MediaRecorder; the file is then incomplete.
     */
    public void stop() {
        if (recorder == null || !recording) return;
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e("VoiceRecorder", "stopped without data: " + e);
        }
    }

    public void release() {
        stop();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
