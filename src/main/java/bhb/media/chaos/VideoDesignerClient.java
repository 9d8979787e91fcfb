/*
 * Declares the calls the editing engine makes back to its host. These cover completion notices for
 * layer create, clone, split, delete, undo and transition work, and changes to playback, timeline,
 * surface and canvas size. The host must also answer two lookups, getMediaItem and getTypeface.
 * The workspace notices hand over a VideoDesigner, and layer notices carry long ids or
 * ChaosMediaItem values.
 */
package bhb.media.chaos;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;

import java.util.ArrayList;

public interface VideoDesignerClient {

    /**
     * 图层编辑按钮被点击
     */
    void onLayerEditIconClicked(long layerId);

    void onLayerTransformAligned();

    void onFreezeVideoFrameDone(@NonNull ChaosMediaItem mediaItem, long pts, String adjust_freeze_picture);

    /**
     * 操作被撤销
     */
    void onActionOperationUndo(long layerID, boolean userOperation);

    /**
     * 通用图层删除完成
     */
    void onLayerDeleted(long layerId, String title);

    /**
     * 通用图层拆分完成
     */
    void onCommonLayerSplit(long layerId, long newLayerID, String newLayerTitle, String operationTitle);

    /**
     * 通用图层复制完成
     */
    void onCommonLayerCloned(long newLayerId, String newLayerTitle, String operationTitle);

    /**
     * 文字图层复制完成
     */
    void onTextLayerCloned(@NonNull ChaosMediaItem mediaItem, String operationTitle);

    /**
     * 文字图层拆分完成
     */
    void onTextLayerSplit(String title, @NonNull ChaosMediaItem mediaItem, String operationTitle);

    /**
     * 文字动画时长修改完成
     */
    void onTextAnimationDurationChanged(long layer, long duration);

    /**
     * 转场时长修改完成
     */
    void onTransitionDurationChanged(long layer, long duration);

    /**
     * 操作节点创建完成
     */
    void onActionNodeCreated(long layer, long duration, @NonNull String type);

    /**
     * 转场创建完成
     */
    void onTransitionCreated();


    /**
     * 图层创建完成
     */
    void onLayerCreated(@NonNull ChaosMediaItem mediaItem, String opr);

    /**
     * 创建了一组图层
     */
    void onLayerCreated(@NonNull ArrayList<ChaosMediaItem> mediaItems, String opr);

    /**
     * 设置视频封面
     */
    void onVideoCoverChanged(@Nullable String videoCover);

    /**
     * May return null, so the caller must handle an id the host has no item for.
     */
    @Nullable
    ChaosMediaItem getMediaItem(long id);

    void onLayerChromaStateChanged();

    void onSurfaceSizeChanged(@NonNull Vec2f workbenchSize);

    void onMarkerSizeChanged(@NonNull Size2i canvasSize, long time);

    /**
     * Gives the position as a long and the progress as a separate float ratio.
     */
    void onTimelineChanged(long pos, float processRatio);

    /**
     * Both the created and the resumed notice pass a non-null VideoDesigner.
     */
    void onWorkspaceCreated(@NonNull VideoDesigner runtime);

    void onWorkspaceResumed(@NonNull VideoDesigner runtime);

    void onPlayStateChanged(int state);

    void onVideoCoverSnapshotTaken(Bitmap bitmap);

    /**
     * Must return a non-null Typeface for any font uri, so the host needs a fallback when a font
     * cannot be loaded.
     */
    @NonNull
    Typeface getTypeface(@NonNull String fontUri);
}
