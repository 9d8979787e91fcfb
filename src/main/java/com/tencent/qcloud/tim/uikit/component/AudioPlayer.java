/*
 * Holds one shared recorder and one shared player for voice messages. startRecord writes an AAC
 * .m4a file under the app cache's record folder. A ticker on the main looper then reports
 * amplitude and elapsed time every 100 ms until stopRecord, or the 60-second cap, ends the
 * recording. startPlay plays a file through MediaPlayer, and finishPlay reports whether playback
 * ran to its end. Starting either one first ends the previous one, whose callback then receives
 * false; each callback is cleared before it is invoked, so it fires at most once.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

/**
 * Records voice messages and plays them back, one at a time.
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    /**
     * Recording cap in milliseconds; the ticker stops with success once elapsed time reaches it.
     */
    private static final int MAX_RECORD_TIME = 60 * 1000;
    /**
     * Main-looper handler, so the ticker and its callbacks run on the UI thread whichever thread
     * started recording.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private MediaPlayer player;
    private Callback recordCallback;
    private Callback playCallback;
    private String path;
    private long recordStart;

    public interface Callback {
        void onCompletion(Boolean success);

        default void onRecordMaxAmplitude(int maxAmplitude, int duration) {
        }

        default void onRecordTimeUpdate(int duration) {
        }
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public int getRecordMaxTime() {
        return MAX_RECORD_TIME;
    }

    public String getPath() {
        return path;
    }

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Fields are copied to locals so a stop between the checks cannot leave a null, and a
            // missing recorder or callback ends the loop. Example: at 60,020 ms elapsed the
            // duration passes the cap, so the recording stops with success true instead of the
            // ticker re-posting itself.
            MediaRecorder r = recorder;
            Callback cb = recordCallback;
            if (r == null || cb == null) return;
            int duration = (int) (System.currentTimeMillis() - recordStart);
            int amplitude = 0;
            try {
                amplitude = r.getMaxAmplitude();
            } catch (RuntimeException ignored) {
                // recorder not started
            }
            cb.onRecordMaxAmplitude(amplitude, duration);
            cb.onRecordTimeUpdate(duration);
            if (duration >= MAX_RECORD_TIME) {
                stopRecord(true);
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    public void startRecord(Callback callback) {
        // Ends any recording in progress first; its callback gets onCompletion(false).
        stopRecord(false);
        recordCallback = callback;
        try {
            Context context = TUIKit.getAppContext();
            File dir = new File(context.getCacheDir(), "record");
            dir.mkdirs();
            path = new File(dir, "auto_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            // Taken after start so reported durations count from when capture began.
            recordStart = System.currentTimeMillis();
            handler.post(ticker);
        } catch (Exception e) {
            releaseRecorder();
            recordCallback = null;
            // A failed start reports false to this call's callback; path keeps the new file name.
            callback.onCompletion(false);
        }
    }

    public void stopRecord(boolean success) {
        // Removed first so no tick reaches a recorder that is about to be released.
        handler.removeCallbacks(ticker);
        if (recorder == null) return;
        boolean ok = success;
        try {
            // stop throws when no valid audio was captured, for example right after start; the
            // result is then reported as failure.
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        Callback cb = recordCallback;
        // Cleared before the call so a startRecord from inside the callback keeps its own
        // callback.
        recordCallback = null;
        if (cb != null) cb.onCompletion(ok);
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public void startPlay(String filePath, Callback callback) {
        stopPlay();
        playCallback = callback;
        try {
            player = new MediaPlayer();
            player.setDataSource(filePath);
            player.setOnCompletionListener(mp -> finishPlay(true));
            player.setOnErrorListener((mp, what, extra) -> {
                finishPlay(false);
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            // prepare is synchronous; a file that cannot be read fails here and reaches
            // finishPlay(false).
            player.prepare();
            player.start();
        } catch (Exception e) {
            finishPlay(false);
        }
    }

    private void finishPlay(boolean success) {
        if (player != null) {
            player.release();
            player = null;
        }
        Callback cb = playCallback;
        playCallback = null;
        if (cb != null) cb.onCompletion(success);
    }

    public void stopPlay() {
        if (player == null) return;
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
            // not started
        }
        // A playback stopped early counts as not finished.
        finishPlay(false);
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public int getDuration() {
        try {
            // Duration in milliseconds, 0 when there is no player or it is not in a state that
            // knows it.
            return player == null ? 0 : player.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }
}
