/*
 * Works out a per-frame interval in milliseconds for a finished video file and schedules the
 * player's frame tracking with it. onComplete reads the frame rate with MediaMetadataRetriever
 * when it can and otherwise falls back to 40 ms. It then adjusts the delay or the frame count from
 * the player's pendingSeek and posts trackNextFrame on the player's callbackHandler.
 */
package app.exo.cache;

import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import com.prilanor.android.data.ValueCallback;

import app.file.util.FileUtils;

import java.io.File;
import java.io.Serializable;

public final class DurationCallback implements ValueCallback, Serializable {
    public final CorePlayer player;
    public final long position;
    public final Runnable callback;

    public DurationCallback(CorePlayer player, long position, Runnable callback) {
        this.player = player;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void onComplete(Object result) {
        // The result must be a File or null; any other type throws ClassCastException here.
        File value = (File) result;
        int frameRate = 0;
        int delay = 0;
        int tolerance = 10;
        if (Build.VERSION.SDK_INT >= 24 && value != null && value.exists()) {
            String path = value.getAbsolutePath();
            float fps;
            if (!FileUtils.pathExists(path)) {
                fps = 0.0F;
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    String captureRate;
                    // The capture frame rate is preferred. Without it, the rate is frames divided
                    // by seconds, so 300 frames over 10000 ms gives 30 fps. Parse failures and
                    // missing metadata end in the catch with -1.
                    if (Build.VERSION.SDK_INT >= 24
                            && !TextUtils.isEmpty(captureRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE))) {
                        fps = Float.parseFloat(captureRate);
                    } else {
                        long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        // 总帧数只能在 API 28 及以上读取
                        if (Build.VERSION.SDK_INT >= 28) {
                            fps = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)) / (duration / 1000.0F);
                        } else {
                            fps = -1.0F;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fps = -1.0F;
                } finally {
                    try { retriever.release(); } catch (java.io.IOException ignored) { }
                }
            }
            // Milliseconds per frame, rounded up: 30 fps gives 1000/30 = 33.3, so 34. A rate of
            // zero or below leaves frameRate at 0, which the default below then replaces.
            if (fps > 0) frameRate = (int) Math.round(Math.ceil(1000.0F / fps));
        }
        // 无法获取帧率时按 25fps 计算
        if (frameRate == 0) frameRate = 40;
        // A valid pending seek delays the post by its tolerance in ms. An invalid one turns that
        // tolerance into a frame count instead, e.g. 200 / 40 + 1 = 6.
        if (player.pendingSeek != null) {
            if (player.pendingSeek.valid) {
                delay = player.pendingSeek.tolerance;
            } else
                tolerance = player.pendingSeek.tolerance / frameRate + 1;
        }
        final int interval = frameRate;
        final int count = tolerance;
        player.callbackHandler.postDelayed(() -> player.trackNextFrame(position, interval, count, callback), delay);
    }
}
