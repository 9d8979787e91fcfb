/*
 * Listener for video ad playback: errors, play-state changes with a duration, skips and
 * completion.
 */
package ad.core;

public interface VideoAdListener {
    void onVideoError(int code, String message);

    @SuppressWarnings("unused")
    void onPlayStateChanged(boolean playing, int duration);
    @SuppressWarnings("unused")
    void onSkippedVideo();
    void onVideoComplete();
}
