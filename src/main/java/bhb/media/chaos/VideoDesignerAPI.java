/*
 * Declares the command side of a video editing engine that a host drives. Layers are addressed by
 * long handles and positions by long times. Editing features are grouped as open and close panel
 * pairs alongside direct setters and create, clone, split and delete calls. Most methods return
 * void, so results come back through Runnable arguments, through the Chaos callback types passed
 * to openProject and the create methods, or through the IMakerClient given to export.
 */
package bhb.media.chaos;

import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.NonNull;

import bhb.media.chaos.template.ChaosConfigure;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;

import java.util.ArrayList;

/**
 * Parameters named layer are long, the type getActivatedLayer and getVisibleLayer return.
 * Parameters named time, pts and duration are also long, apart from a few float ones such as the
 * duration of setLayerTransform.
 */
public interface VideoDesignerAPI {
    /**
     * Returns nothing, so whatever export produces reaches the caller only through the non-null
     * IMakerClient. The separate stop methods are cancel and cancelExportTemplate.
     */
    void export(@NonNull IMakerClient event);

    void cancel();

    /**
     * These readiness checks return plain booleans. setPreviewSurface is the only method here that
     * supplies a Surface.
     */
    boolean hasAvailableLayer();

    boolean hasRenderSurface();

    boolean hasRenderContext();

    VideoWorkspace getWorkspace();

    //------------------------------------------------------------------------------------
    // 工程管理
    //------------------------------------------------------------------------------------

    void openProject(String workspace, String draft, ChaosDraftCallback callback);

    /**
     * Takes no callback and returns void. openProject is different: its outcome can only arrive
     * through its ChaosDraftCallback.
     */
    void saveProject(String cover, String draft, ArrayList<ChaosPair> pairs);

    void suspend();

    void destroy();

    ChaosConfigure getConfigure();


    //------------------------------------------------------------------------------------
    // 图层选择（获取选中图层）
    //------------------------------------------------------------------------------------


    /**
     * 获取当前图层
     */
    long getActivatedLayer();

    long getVisibleLayer();

    /**
     * Takes the same long handle kind that getActivatedLayer returns, so a value read there can be
     * passed back here.
     */
    void setActivatedLayer(long layer);

    //------------------------------------------------------------------------------------
    // 主时间相关
    //------------------------------------------------------------------------------------

    long getTimeline();

    long getTotalDuration();

    ChaosRange getLayerShowRange(long layer);

    ChaosRange getLayerClipRange(long layer);

    ChaosPriority getLayerPriority(long layer);

    boolean isVideoPlaying();

    /**
     * pos uses the same long scale as getTimeline and getTotalDuration.
     */
    void setTimeline(long pos, boolean refresh);

    void setTimeRatio(long ratio);

    void play();

    void pause();

    /**
     * 平滑进度
     */
    void IntervalPlay(long duration);

    //------------------------------------------------------------------------------------
    // 工程相关
    //------------------------------------------------------------------------------------

    /**
     * 获取场景数据
     */
    bhb.media.chaos.template.ChaosFootage getFootageInfo();

    /**
     * 冻结/解冻变换按钮
     */
    void freezeEditBounds(boolean freeze);

    void setPreviewSurface(@NonNull Surface mediaSurface);

    /**
     * Maps a screen point to a ChaosEvent, the type that doActionTouch, doActionClick and
     * doActionEnd take. doActionMove instead takes the raw MotionEvent plus a duration.
     */
    ChaosEvent doActionTest(float x, float y);

    void doActionTouch(@NonNull ChaosEvent event);

    void doActionClick(@NonNull ChaosEvent event);

    void doActionMove(@NonNull MotionEvent event, long duration);

    void doActionEnd(@NonNull ChaosEvent event);

    //------------------------------------------------------------------------------------------
    // 通用设置
    //------------------------------------------------------------------------------------------

    void setCanvasAspect(int width, int height);

    void openCanvasPanel();

    /**
     * Close methods differ in their arguments. This one, closeTransitionPanel, closeAudioPanel and
     * closeCoverPanel take a time and an apply flag. closeMattePanel and closeGrainPanel take only
     * a time. closeChromaPanel and closeMaskPanel take a layer then the flag. closeLevelPanel
     * takes the flag first, then the layer.
     */
    void closeCanvasPanel(long time, boolean apply);

    void openTextPanel();

    void closeTextPanel();

    /**
     * The text animation, transition and matte panels open at a time rather than at a layer.
     */
    void openTextAnimationPanel(long time);

    void closeTextAnimationPanel();

    void openTransitionPanel(long time);

    void closeTransitionPanel(long time, boolean apply);

    void openMattePanel(long time);

    void closeMattePanel(long time);

    //------------------------------------------------------------------------------------------
    // 预设动画
    //------------------------------------------------------------------------------------------

    void openPresetAnimationPanel(long layer);

    void closePresetAnimationPanel(long layer);

    /**
     * Reports completion through ChaosAnimationCallback rather than a return value. The velocity
     * and duration setters below pick one animation by layer plus an int type.
     * deletePresetAnimation picks one by index and signals completion with a Runnable.
     */
    void createPresetAnimation(ChaosMediaDesc media, ChaosAnimationCallback callback);

    void setPresetAnimationVelocity(long layer, int type, float velocity);

    void setPresetAnimationDuration(long layer, int type, long duration);

    void deletePresetAnimation(long layer, int index, Runnable completeCallback);

    void clearPresetAnimation(long layer);

    //------------------------------------------------------------------------------------------
    // 通用操作
    //------------------------------------------------------------------------------------------


    void prepareAdjustMediaTime(long layer);

    /**
     * setMediaTimeline, setMediaTimeIn and setMediaTimeOut share the same layer, start, end shape.
     * prepareAdjustMediaTime, above, takes only the layer.
     */
    void setMediaTimeline(long layer, long start, long end);

    void setMediaTimeJustify(long layer, long pts);

    void setMediaTimeIn(long layer, long start, long end);

    void setMediaTimeOut(long layer, long start, long end);

    void setLayerAttribute(long layer, float volume, float teamRatio, boolean isBest, float alpha, int maxCount, int rotation);

    /**
     * 创建关键帧
     */
    void createKeyFrame(long layer, long pts);

    /**
     * 删除关键帧
     */
    void deleteKeyFrame(long layer, long pts);

    /**
     * 视频倒放
     */
    void setVideoRewind(long layer, long gcd, boolean isBest);

    void setVideoMute(long layer, boolean mute);

    void setVideoStretch(long layer, long pts, float stretch);

    void setVideoCover(boolean isServer, boolean select, long layer, String select_uri, String local_uri);

    void setCoverWhichTab(boolean tabServer);

    void setCoverPhotoPath(String path);

    /**
     * The background can be set from a color int, from a non-null image or video path, or to blur,
     * which takes no argument.
     */
    void setBackgroundColor(int color);

    void setBackgroundImage(@NonNull String path);

    void setBackgroundVideo(@NonNull String path);

    void setBackgroundBlur();

    void clipLayerSize(long layer, int aspect_index, int rotation, float hW, float vH, float minL, float minT, float maxR, float maxB, boolean undo, boolean forward, long duration);

    void setLayerTransform(long layer, float transX, float transY, float scaleX, float scaleY, float pasterRotation, float frameRotate, float renderLeft, float renderTop, float renderRight, float renderBottom, float outputWidth, float outputHeight, float duration);

    /**
     * Both replace methods signal completion through a Runnable. The video form also takes in and
     * out points.
     */
    void replacePhotoSource(long layer, long time, ChaosMediaDesc media, Runnable callback);

    void replaceVideoSource(long layer, long time, ChaosMediaDesc media, long in, long out, Runnable callback);

    /**
     * The clone, split and delete methods all take a title string. The clone and split forms also
     * take a forward flag and a uri, and the text forms carry a ChaosMediaItem.
     */
    void cloneImageLayer(long layer, long pts, String title, boolean forward, String uri);

    void deleteImageLayer(long layer, long pts, String title);

    void cloneAudioLayer(long layer, long pts, String title);

    void splitAudioLayer(long layer, long pts, String title, String uri);

    void cloneVideoGrain(long layer, long pts, String title, boolean forward, String uri);

    void deleteAudioLayer(long layer, long pts, String title);

    void deleteVideoGrain(long layer, long pts, String title);

    void destroyTextLayer(long layer, String adjust_text);

    void splitTextLayer(long layer, long pts, ChaosMediaItem mediaItem, String title, boolean forward, String uri);

    void cloneTextLayer(long layer, long pts, ChaosMediaItem mediaItem, String title, boolean forward, String uri);

    void setTextAnimationTimeIn(long layer, long in);

    void setTextAnimationTimeOut(long layer, long out);

    void setTextAnimationUnit(long layer, int unit);

    void setTextAnimationVelocity(long layer, long value);

    void setTextOutLineColor(long layer, int outLineColor);

    void setTextGradualColor(long layer, int color);

    void splitImageLayer(long layer, long pts, String title, boolean forward, String uri);

    /**
     * The circle gesture passes a raw MotionEvent only on moves. doCircleTouch and doCircleEnd
     * take no arguments, so the gesture state between these calls is kept by the implementation.
     */
    void doMoveCircle(@NonNull MotionEvent event);

    void doCircleTouch();

    void doCircleEnd();


    //------------------------------------------------------------------------------------------
    // 撤销，重做
    //------------------------------------------------------------------------------------------

    void undo();

    void redo();

    //------------------------------------------------------------------------------------------
    // 混合模式
    //------------------------------------------------------------------------------------------


    void openBlendPanel(long layer);

    /**
     * Unlike the other close methods, this one takes a Runnable as well as the apply flag.
     */
    void closeBlendPanel(long layer, boolean apply, Runnable unExecute);

    /**
     * Takes no layer, so the layer it affects is not chosen by this call. The same holds for
     * setAudioVolume, setChromaLevel, setTransition and setTransitionDuration.
     */
    void setBlendMode(int index);

    //------------------------------------------------------------------------------------------
    // 画中画模式
    //------------------------------------------------------------------------------------------


    void setImageLayerOpacity(long layer, long pts, float alpha);

    /**
     * Both level changes report through a completion Runnable rather than a return value.
     */
    void setLayerTopLevel(long layer, Runnable completeCallback);

    void setLayerBottomLevel(long layer, Runnable completeCallback);

    void swapImagePosition(long targetLayer, long targetTime, long sourceLayer);

    void setImageLayerPosition(long layer, long time, long target);

    void setImageLayerMirror(long layer, long pts, float flipH, float flipV);

    void setImageLayerAlign(long layer, long pts, int aliasMode);

    void setImageLayerAsMajor(long layer, long pts, long duration, boolean record, Runnable completeCallback);

    void setImageLayerAsChild(long layer, long pts, boolean record, Runnable completeCallback);

    //------------------------------------------------------------------------------------------
    // 蒙版动画
    //------------------------------------------------------------------------------------------

    void openMaskPanel(long layer);

    void closeMaskPanel(long layer, boolean apply);

    /**
     * Mask layers are built from a ChaosMediaDesc and reported through ChaosHandleCallback, for
     * both photo and video sources.
     */
    void createPhotoMaskLayer(ChaosMediaDesc media, ChaosHandleCallback callback);

    void createVideoMaskLayer(ChaosMediaDesc media, ChaosHandleCallback callback);

    void clearMaskPanel();

    //------------------------------------------------------------------------------------------
    // 音轨设置
    //------------------------------------------------------------------------------------------

    void openAudioPanel(long layer);

    /**
     * The audio panel opens by layer but closes by time and apply flag.
     */
    void closeAudioPanel(long time, boolean apply);

    void setAudioPosition(long layer, long in, long out);

    void setAudioVolume(float volume);

    //------------------------------------------------------------------------------------------
    // 色度抠图
    //------------------------------------------------------------------------------------------

    void openChromaPanel(long layer);

    void closeChromaPanel(long layer, boolean apply);

    /**
     * Returns the chroma color as an int, the same form setChromaLayer takes.
     */
    int getChromaColor(long layer);

    void clearChroma();

    void setChromaLayer(long layer, int color, float level);

    void setChromaLevel(float level);


    //------------------------------------------------------------------------------------------
    // 层级显隐管理
    //------------------------------------------------------------------------------------------

    void openLevelPanel();

    void closeLevelPanel(boolean apply, long layer);

    void modifyLayerPriority(long layer, boolean hide, Runnable completeCallback);

    //------------------------------------------------------------------------------------------
    // 封面设置
    //------------------------------------------------------------------------------------------

    void openCoverPanel();

    void closeCoverPanel(long time, boolean apply);

    //------------------------------------------------------------------------------------------
    // 更新图片位置
    //------------------------------------------------------------------------------------------


    void updateImageSource(@NonNull ChaosMediaItem mediaItem);

    /**
     * Three overloads exist: the media item alone, with a Size2i, or with a Vec2f.
     */
    void updateImageSource(@NonNull ChaosMediaItem mediaItem, @NonNull Size2i transform);

    void updateImageSource(@NonNull ChaosMediaItem mediaItem, @NonNull Vec2f trans);

    //------------------------------------------------------------------------------------------
    // 背景抠图
    //------------------------------------------------------------------------------------------

    void setImageMatting(boolean clear);

    /**
     * Unlike setImageMatting, this form returns a boolean result.
     */
    boolean setImageChromaMatting();

    //------------------------------------------------------------------------------------------
    // 转场特效
    //------------------------------------------------------------------------------------------

    void clearTransitionPanel();

    /**
     * The transition queries here and getTransitionRange are keyed by time, not by layer.
     */
    boolean hasTransition(long time);

    boolean isTransitionOverlap(long time);

    void setTransition(@NonNull String key, long duration);

    ChaosRange getTransitionRange(long time);

    void setTransitionDuration(long duration);


    void updateMediaMatting(long time, ChaosMediaDesc chaosMediaDesc);

    /**
     * Takes a non-null type string, where setTransition takes a key string.
     */
    void createTransition(long time, @NonNull String type, long duration);
    //------------------------------------------------------------------------------------------
    // 视频颗粒
    //------------------------------------------------------------------------------------------

    void openGrainPanel();

    void clearGrainPanel();

    boolean isVideoGrainExists(long layer);

    void addVideoGrain(ChaosMediaDesc mediaDesc, String uri);

    /**
     * This overload takes a non-null desc, an operationOnly flag and an adjust string. The one
     * above takes only a desc and a uri.
     */
    void addVideoGrain(@NonNull ChaosMediaDesc mediaDesc, boolean operationOnly, String adjust);

    /**
     * Comes in list and single forms, and only the list form takes a duration.
     */
    void addImageLayer(long layer, @NonNull ArrayList<ChaosMediaDesc> mediaDesc, long duration, boolean operationOnly, String adjust);

    void addImageLayer(long layer, @NonNull ChaosMediaDesc mediaDesc, boolean operationOnly, String adjust);

    void createMotionEffect(long layer, ChaosMediaDesc mediaDesc, float gcd, long duration);

    void addAudioLayer(long layer, @NonNull ChaosMediaDesc mediaDesc, long gcd, long duration, String adjust);

    void addTextLayerCreateNode(long layer, @NonNull ChaosMediaItem item);

    void addTextStyleAdjustNode(long layer, @NonNull ChaosMediaItem mediaItem);

    void addTextAnimationAdjustNode(long layer, long duration);

    void setTextStyle(long layer, String fontFamilyFile, String fontSourceFile, String text, int color, int outLineColor, int alpha, int fontSize, int alignHorizontal, int shadowStyle, int shadowColor, int backgroundColor);

    void prepareAdjustTextStyle(long layer);

    void prepareAdjustTextAnimation(long layer);

    void setLayerRange(long layer, long start, long end, long dstStart, long dstRange);

    void setLayerClipTransform(long layer, int aliasType, int doubleRotation, float width, float height, float transX, float transY, float scaleX, float scaleY, float rotation, float contentWidth, float contentHeight, float outputWidth, float outputHeight, float templateRatio, float displayRatio);

    void deleteTextAnimation(long time, Runnable uncompleted);

    void cancelExportTemplate();

    /**
     * The interface does not say on which thread the Runnable runs.
     */
    void invokeAction(Runnable runnable);

    void closeGrainPanel(long time);

    /**
     * The three KTV getters return int values for one layer.
     */
    int getKTVTextColor(long layer);

    int getKTVTextOutlineColor(long layer);

    int getKTVTextOutlineWidth(long layer);

    void createTextAnimation(long time, String type, long duration, Runnable completeCallback);

    void createTextAnim(long layer, String type, long duration, int visible, int count);

    void freezeVideoFrame(long layer, long time, String pictureUri, String videoUri, String path, boolean record, String adjust);

    boolean hasColorPanel(long layer);
}
