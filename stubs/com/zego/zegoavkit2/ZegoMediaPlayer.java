/* Stand-in for the Zego AV kit (com.zego.zegoavkit2): a media player that keeps its state (playing, paused,
 * position, volume) and reports start and end, but decodes and plays nothing. */
package com.zego.zegoavkit2;

import android.os.Handler;
import android.os.Looper;

public class ZegoMediaPlayer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private IZegoMediaPlayerWithIndexCallback callback;
    private int index;
    private String path;
    private boolean playing;
    private boolean repeat;
    private long position;
    private int volume = 100;

    public void init(int type, int index) {
        this.index = index;
    }

    public void setEventWithIndexCallback(IZegoMediaPlayerWithIndexCallback callback) {
        this.callback = callback;
    }

    /**
     * Nothing is opened or decoded: load-complete and play-start are posted at once, and no
     * play-end ever follows, even without repeat.
     */
    public void start(String path, boolean repeat) {
        this.path = path;
        this.repeat = repeat;
        this.position = 0;
        this.playing = true;
        final IZegoMediaPlayerWithIndexCallback cb = callback;
        if (cb != null) MAIN.post(() -> {
            cb.onLoadComplete(index);
            cb.onPlayStart(index);
        });
    }

    public void stop() {
        boolean was = playing;
        playing = false;
        position = 0;
        final IZegoMediaPlayerWithIndexCallback cb = callback;
        if (was && cb != null) MAIN.post(() -> cb.onPlayStop(index));
    }

    public void pause() {
        playing = false;
        final IZegoMediaPlayerWithIndexCallback cb = callback;
        if (cb != null) MAIN.post(() -> cb.onPlayPause(index));
    }

    public void resume() {
        playing = true;
        final IZegoMediaPlayerWithIndexCallback cb = callback;
        if (cb != null) MAIN.post(() -> cb.onPlayResume(index));
    }

    public void seekTo(long millisecond) {
        position = millisecond;
        final IZegoMediaPlayerWithIndexCallback cb = callback;
        if (cb != null) MAIN.post(() -> cb.onSeekComplete(0, millisecond, index));
    }

    /**
     * Always 0 here, not the length of the loaded media as in the SDK.
     */
    public long getDuration() {
        return 0;
    }

    public long getCurrentDuration() {
        return position;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void enableRepeatMode(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isPlaying() {
        return playing;
    }
}
