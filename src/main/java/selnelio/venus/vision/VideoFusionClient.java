package selnelio.venus.vision;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 视频融合引擎客户端接口
 */
public interface VideoFusionClient {

    /**
     * 播放器当前播放状态变更
     * @param isPlaying 是否在播放
     */
    void onPlayStateChanged(boolean isPlaying);

    /**
     * 播放器播放头位置变更
     *
     * @param progress 当前播放头位置的归一化值
     */
    void onPlayPositionChanged(double progress);

    /**
     * 某个图层被激活
     * @param layer 当前选中的图层
     */
    void onLayerActivated(@NonNull VideoFusionLayer layer);

    /**
     * 一个新的图层创建成功
     *
     * @param layer 新创建的图层
     */
    void onLayerCreated(@NonNull VideoFusionLayer layer);

    /**
     * 图层被删除
     * @param layer 被删除的图层
     */
    void onLayerDeleted(@NonNull VideoFusionLayer layer);

    /**
     * 某个图层更新了
     *
     * @param layer 更新的图层
     */
    void onLayerUpdate(@NonNull VideoFusionLayer layer);

    /**
     * 图层被裁剪
     * @param layer 被裁剪的图层
     */
    void onLayerClip(@NonNull VideoFusionLayer layer);

    /**
     * 某个素材导入失败
     *
     * @param file 添加失败的图层的文件路径
     */
    void onLayerInvalid(@NonNull String file);

    /**
     * 特效是否播放完成
     * @param effectId 特效ID
     * @param complete 是否播放完成
     */
    void onEffectCompleted(@Nullable String effectId, boolean complete);

    /**
     * Called with the viewer when it resumes, as opposed to the first creation reported by
     * onViewerCreated.
     */
    void onViewerResumed(VideoFusion viewer);

    void onViewerCreated(VideoFusion viewer);

    void onViewerInvalid(Exception e);

}
