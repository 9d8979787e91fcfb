/*
 * Callbacks from VideoInterceptor: play state, playback progress, and whether setPreviewSurface
 * created a renderer or resumed one.
 */
package selnelio.venus.vision;

import androidx.annotation.NonNull;

public interface VideoInterceptClient {
    /**
     * 播放器当前播放状态变更
     *
     * @param state 播放状态
     */
    void onPlayStateChanged(boolean state);

    /**
     * 刷新视频播放进度
     *
     * @param progress 时间轴上的位置
     */
    void onPlayPositionChanged(double progress);

    void onViewerResumed(@NonNull VideoInterceptor viewer);

    void onViewerCreated(@NonNull VideoInterceptor viewer);
}
