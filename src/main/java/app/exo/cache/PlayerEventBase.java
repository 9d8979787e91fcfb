package app.exo.cache;

import com.prilanor.android.player.LoadingState;

/**
 * Events of a CorePlayer; subclasses override the ones they want (all do nothing here). The
 * player reports some events under a second name, and those forward to the first: onBuffering to
 * onBufferingChanged, onEnded to onCompletion and on to onCompleted, onLoadingChanged and
 * onLoadingStateChanged to onLoading, onPosition to onPositionChanged, onRenderedFirstFrame to
 * onRenderFirstFrame, onFirstFrame and on to onRenderStart, onStopped to onStop, onVideoSizeChanged
 * to onSizeChanged, onPaused to onPause, onLoading to onLoadingProgress, onSeekCompleted to
 * onSeekComplete.
 */
public abstract class PlayerEventBase {

    public void onPrepared() {
    }

    public void onReady() {
    }

    public void onStart() {
    }

    public void onStarted() {
    }

    public void onPaused() {
        onPause();
    }

    public void onPause() {
    }

    public void onPrepareStart() {
    }

    public void onResumed() {
    }

    public void onPlayStateChanged(boolean playing) {
    }

    public void onStopped() {
        onStop();
    }

    public void onStop() {
    }

    public void onEnded() {
        onCompletion();
    }

    public void onCompletion() {
        onCompleted();
    }

    public void onCompleted() {
    }

    public void onInterrupted() {
    }

    public void onError(int code, Exception e) {
    }

    public void onBuffering(boolean buffering) {
        onBufferingChanged(buffering);
    }

    public void onBufferingChanged(boolean buffering) {
    }

    public void onLoadingChanged(LoadingState state, float progress) {
        onLoading(state, progress);
    }

    public void onLoadingStateChanged(LoadingState state, float progress) {
        onLoading(state, progress);
    }

    public void onLoading(LoadingState state, float progress) {
        onLoadingProgress(state, progress);
    }

    public void onLoadingProgress(LoadingState state, float progress) {
    }

    public void onPosition(long position) {
        onPositionChanged(position);
    }

    public void onPositionChanged(long position) {
    }

    public void onProgress(long position, long duration) {
    }

    public void onSeekCompleted(long position) {
        onSeekComplete();
    }

    public void onSeekComplete() {
    }

    public void onSeekStart() {
    }

    public void onSeekDone() {
    }

    public void onRenderedFirstFrame() {
        onRenderFirstFrame();
    }

    public void onRenderFirstFrame() {
        onFirstFrame();
    }

    public void onFirstFrame() {
        onRenderStart();
    }

    public void onRenderStart() {
    }

    public void onVideoSizeChanged(int width, int height) {
        onSizeChanged(width, height);
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onTimelineChanged() {
    }

    public void onAllNotified() {
    }

    public void onReset() {
    }

    public void onResetRequested() {
    }

    public void onSleep() {
    }
}
