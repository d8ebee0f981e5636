package cn.velvabex.moxin.mxmp.extend.module.record;

import android.media.MediaRecorder;
import android.os.SystemClock;

import com.taobao.weex.WXEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Records from the microphone, one recording at a time, into an AAC file (.m4a) under the app's
 * files folder, "record/". Results given to the callbacks are maps: "path" (the file) and
 * "duration" (recorded milliseconds, pauses left out), or "error" when the call could not be done.
 */
public class RecordManager {

    private static RecordManager instance;

    private MediaRecorder recorder;
    private File file;
    private boolean paused;
    private long resumedAt;
    private long recordedMs;

    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    /**
     * Starts a new recording, or resumes a paused one. The page's options are not read.
     */
    public void start(Map options, ResultCallback callback) {
        if (recorder != null) {
            if (paused) {
                recorder.resume();
                paused = false;
                resumedAt = SystemClock.elapsedRealtime();
            }
            callback.onResult(result());
            return;
        }
        File dir = new File(WXEnvironment.getApplication().getFilesDir(), "record");
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            callback.onResult(error(e.toString()));
            return;
        }
        paused = false;
        recordedMs = 0;
        resumedAt = SystemClock.elapsedRealtime();
        callback.onResult(result());
    }

    /**
     * Pausing needs Android 7 (API 24) or later.
     */
    public void pause(ResultCallback callback) {
        if (recorder == null) {
            callback.onResult(error("not recording"));
            return;
        }
        if (!paused) {
            recorder.pause();
            paused = true;
            recordedMs += SystemClock.elapsedRealtime() - resumedAt;
        }
        callback.onResult(result());
    }

    /**
     * Ends the recording and gives its file and duration. A recording too short to hold any
     * sound fails on the device's side; its file is deleted and the result is an error.
     */
    public void stop(ResultCallback callback) {
        if (recorder == null) {
            callback.onResult(error("not recording"));
            return;
        }
        if (!paused) {
            recordedMs += SystemClock.elapsedRealtime() - resumedAt;
            paused = true;
        }
        Map<String, Object> result = result();
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            file.delete();
            result = error(e.toString());
        }
        recorder.release();
        recorder = null;
        callback.onResult(result);
    }

    private Map<String, Object> result() {
        long duration = recordedMs;
        if (!paused) {
            duration += SystemClock.elapsedRealtime() - resumedAt;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("path", file.getAbsolutePath());
        result.put("duration", duration);
        return result;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> result = new HashMap<>();
        result.put("error", message);
        return result;
    }
}
