/*
 * Callbacks through which VideoPlayer reports readiness, the first frame, seek start and end,
 * output size, completion and release.
 */
package selnelio.venus.player;

/**
 * 功能：VideoPlayer 回调接口
 * <p>
 */
public interface VideoPlayerMonitor {
    void onVideoAvailable();

    void onVideoFirstFrame(long presentationTimeNs);

    void onVideoSeekBegin();

    void onVideoSeekFinish(long presentationTimeUs);

    void onVideoSizeChanged(int stride, int height);

    void onVideoCompletion(VideoPlayer player);

    void onPlayerReleased();
}
