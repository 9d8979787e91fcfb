/*
 * Binds a Java object to a native video-workspace instance. The constructor passes the designer, a
 * content file path and two audio-device values to a private native initializer, and every other
 * method is declared native, so all of the work happens outside the JVM. Layers, projects, panels,
 * timelines and encoders appear on the Java side only as long values that this class never
 * inspects, and it declares no fields of its own. The native side is linked by package, class and
 * method name and by parameter types, so moving, renaming or retyping any of these breaks the link
 * to its implementation.
 */
package bhb.media.chaos;

import android.graphics.Bitmap;
import android.view.Surface;

import bhb.media.chaos.caption.VertexManager;
import bhb.media.chaos.template.ChaosConfigure;

import selnelio.venus.helper.Size2i;
import selnelio.venus.venus.NativeObject;
import selnelio.venus.voice.EncodeResult;

import java.nio.ByteBuffer;

/**
 * 混沌模板工作空间
 * <p/>
 * 提供视频模板工作空间的初始化和底层C代码调用
 */
public final class VideoWorkspace extends NativeObject {

    /**
     * Reads sampleRate and framesPerBurst from the device before any native call, so a null device
     * fails with NullPointerException and createInstance never runs. Only those two int values
     * cross to native code. The device object itself is not passed on, so later changes to its
     * fields are not seen through this call.
     */
    public VideoWorkspace(VideoDesigner designer, ChaosAudioDevice device, String contentFilePath) {
        createInstance(designer, contentFilePath, device.sampleRate, device.framesPerBurst);
    }

    /**
     * Private, so the constructor is the only caller. Unlike the device, the designer is handed
     * over as an object reference, so the native side can keep using that object after the
     * constructor returns.
     */
    private native void createInstance(
            VideoDesigner designer,
            String contentFilePath,
            int sampleRate,
            int framesPerBurst);

    /**
     * 获取设备的屏幕比例
     */
    public static native float getScreenRatio();

    /**
     * Takes no arguments, so the target of the call can only come from native state tied to this
     * instance. JNI passes the receiving object to every non-static native method.
     */
    public native boolean setImageChromaMatting();

    /*************************************************************************
     * 加载文件类 API
     ************************************************************************/
    public native long makeProject(String filePath);

    /**
     * Returns nothing, so whatever the call produces reaches the caller only by the native side
     * writing into the footage object it is given, or through later calls on this workspace.
     */
    public native void getFootageInfo(bhb.media.chaos.template.ChaosFootage footage);

    /*************************************************************************
     * 初始化及生命周期相关 API
     ************************************************************************/
    public native void release();

    public native void suspend();

    public native boolean hasRenderContext();

    public native boolean hasRenderSurface();

    /**
     * The Surface and the rotate90 flag are the only inputs. The choice of output orientation is
     * made by the caller at each call, not stored on the Java side.
     */
    public native void setPreviewSurface(Surface surface, boolean rotate90);

    public native void setEncoderSurface(Surface surface);

    public native Size2i getSurfaceSize();

    public native Size2i getResolution();

    /**
     * The returned ChaosConfigure is created or supplied by native code. Nothing in this class
     * caches it, so each call asks the native side again.
     */
    public native ChaosConfigure getConfigure();

    public native void setCanvasAspect(int widthAspect, int heightAspect);

    public native void openTextPanel();

    public native void closeTextPanel();

    public native void setLayerAttribute(
            long contentHandle,
            float alphaLevel,
            float anchorX,
            boolean justViewBox,
            float frameRatio,
            int justScaledWidth,
            int justScaledHeight);

    /**
     * Overrides the destroy declared by NativeObject with a native method. Calling destroy on this
     * class therefore runs the native implementation instead of any Java body in the superclass.
     */
    @Override
    public native void destroy();

    /**
     * drawCurrFrame, drawNextFrame and drawAnimFrame take no arguments and return nothing, so
     * which frame is drawn and where it goes are decided entirely by native state.
     */
    public native void drawCurrFrame();

    /**
     * 渲染后一帧
     */
    public native void drawNextFrame();

    public native void drawAnimFrame();

    /**
     * The int flag is passed straight through, and the result is a new ChaosVideoInfo reference
     * produced by native code.
     */
    public native ChaosVideoInfo getVideoInfo(int syncFlag);

    public native void setTimeRatio(long ratio);

    public native boolean isUpdateAvailable();

    public native void IntervalPlay(long timeUs);

    /**
     * 启动渲染
     */
    public native void play();

    /**
     * 暂停渲染
     */
    public native void pause();

    public native boolean isVideoPlaying();

    public native boolean isVideoQueueEmpty();

    public native boolean hasEntranceAnimation(long contentHandle);

    public native boolean hasFoundationAnimation(long contentHandle);

    public native void doCircleTouch();

    public native void doCircleEnd();

    public native void doMoveCircle(float motionX, float motionY);

    public native void doMovePointer1(long contentHandle, float motionX, float motionY);

    public native void doMovePointer2(long contentHandle,
                                      float motionX1, float motionY1,
                                      float motionX2, float motionY2);

    /**
     * The only method here that maps raw motion coordinates to a returned ChaosEvent. The doMove
     * methods beside it take coordinates too but return nothing.
     */
    public native ChaosEvent doActionTest(float motionX, float motionY);

    public native void doActionTouch(long contentHandle);

    public native void doActionClick(long actionDelete);

    public native void doActionEnd(long actionIndex);

    public native void drawToEncoder();

    public native long createLayerGroup(long reserve);

    public native void insertLayerGroup(long groupHandle, long contentHandle, boolean before);

    public native void deleteImageLayer(long mediaType, long blankId);

    /**
     * The boolean is produced on the native side. The Java side adds no loop or retry around it,
     * so any repeated calls are up to the caller.
     */
    public native boolean encodeAdvance();

    public native long getLastMajorLayer();

    public native long getTemplateInstance();

    public native long getTimeline();

    public native void setTimeline(long timelineHandle, boolean enabled);

    public native boolean hasAvailableLayer();

    public native long getVisibleLayer();

    public native long getReferenceLayer();

    public native int getGradualColor(long gradualId);

    public native void setTextGradualColor(long gradualId, int gradualColor);

    public native int getChromaColor(long chromaTarget);

    public native void setChromaLayer(long chromaTarget, int chromaLabel, float chromaParam);

    public native void setChromaLevel(long chromaParam, float chromaLevel);

    public native void clearChroma(long chromaId);

    public native void createMotionEffect(long chromaId, ChaosMediaDesc CaptureData, float relativeTime, long mode);

    public native void createKeyFrame(long chromaId, long animationType);

    public native void deleteKeyFrame(long autoContrast, long flashAlpha);

    public native void setVideoStretch(long contentHandle, long startTime, float speed);

    public native boolean hasColorPanel(long contentHandle);

    public native void operationUndo();

    public native void operationRedo();

    public native boolean hasUndoActionNode();

    public native boolean hasRedoActionNode();

    public native long openBlendPanel(long contentHandle);

    public native void setVideoMute(long contentHandle, boolean globalMute);

    public native long clearGrainPanel(long positionId);

    public native long openGrainPanel();

    public native long closeGrainPanel(long layerArg, long positionId);

    public native long openMattePanel(long contentHandle);

    public native long openChromaPanel(long targetType);

    public native long closeChromaPanel(long layerArg, long positionId, boolean flashMode);

    public native long closeBlendPanel(long lumLevel, long flashAlpha, boolean saturateLevel);

    public native void clearTransitionPanel(long positionId);

    public native long openTransitionPanel(long acceptableImageLayer);

    public native long closeTransitionPanel(long shadowLevel, long flashAlpha, boolean blendMode);

    public native void clearMaskPanel(long acceptableBlocks);

    public native long openMaskPanel(long edittingMode);

    public native long closeMaskPanel(
            long positionId,
            long videoRewindCounter,
            boolean fullscreenMode);

    public native long openCoverPanel();

    public native long closeCoverPanel(long renderSurface, long positionId, boolean applied);

    public native void setCoverColor(int offsetFactor);

    public native void setCoverPhotoPath(long positionId, String matrixInfo);

    public native void setVideoCover(boolean radius,
                                     boolean majorTrack,
                                     long contentHandle,
                                     String footagePath,
                                     String footageType);

    public native void setCoverWhichTab(long factor, boolean previewWidth);

    public native ChaosPriority getLayerPriority(long applyEditAction);

    public native long createShapeLayer(long contentHandle, ChaosMediaDesc mediaDesc, Bitmap shapeBitmap, boolean flag);

    public native ChaosRange getTransitionRange(long contentHandle);

    public native ChaosRange getLayerShowRange(long contentHandle);

    public native ChaosRange getLayerClipRange(long contentHandle);

    public native void updateShapeSource(long contentHandle, Bitmap pieceRatio, float directionVec);

    /**
     * Nine float parameters sit between the ints and booleans. Swapping two of them in the Java
     * declaration keeps the JNI link working but silently hands native code the wrong values, so
     * argument order must stay in step with the native implementation.
     */
    public native void clipLayerSize(long contentHandle, int actionParams, int toplevelNodeHandle, float positionEvent, float offsetAction, float leftNodeHandle, float justPosition, float anchorEvent, float indexAction, boolean addMajorTrack, boolean uniqueGraphHandle, long reserve);

    public native void setImageMatting(long contentHandle, boolean matting);

    public native void updatePhotoMatting(long matrixId, String gotoFinal);

    /**
     * Thirteen float parameters in a row. A call with arguments out of order still compiles and
     * links, so the order at every call site has to match the order the native side reads.
     */
    public native void setLayerTransform(long contentHandle, float initX, float initY, float initZ, float initW, float videoInfo, float videoWatermarkSwitch, float justifyAlpha, float hGain, float scaleX, float scaleY, float simpleEffect, float frequencyY, float level);

    public native void updateVideoMatting(long contentHandle, String videoClip);

    public native long createVideoGrain(long travelCount, ChaosMediaDesc videoPath, boolean applyCode);

    public native long addVideoGrain(ChaosMediaDesc videoPath);

    public native boolean isVideoGrainExists(long contentHandle);

    public native boolean isVideoLayer(long contentHandle);

    public native long createMediaLayerText(long positionId, VertexManager justifyHandle, Bitmap vertexIndex, Bitmap polygonCollection);

    public native long createAudioLayer(long startTime, ChaosMediaDesc endTimeMs, long recoverCount, long loadRiviewPath);

    public native long createPhotoLayer(long positionId, ChaosMediaDesc justifyLevel, long timestampMs, boolean clearEffect, boolean rotate);

    public native long createFrameLayer(long positionId, ChaosMediaDesc mediaDesc, long timestampMs, boolean clearEffect, boolean rotate);

    public native long createTextLayer(ChaosMediaDesc asBottomLayer, VertexManager saturate, Bitmap sediment, Bitmap closePanelFlash, boolean closeGrain);

    public native void destroyTextLayer(long contentHandle);

    public native long createVideoMaskLayer(long positionId, ChaosMediaDesc mediaDesc);

    public native void deleteVideoGrain(long contentHandle, long renderVideoInfo);

    public native long cloneAudioLayer(long sourceCode, long startIndex, String spline);

    public native long splitAudioLayer(long sourceCode, long startIndex, String spline);

    public native void deleteAudioLayer(long sourceCode, long contentHandle);

    public native void setLayerTopLevel(long handle);

    public native void setLayerBottomLevel(long handle);

    public native void setLayerRange(long contentHandle, long mediaTimeJustify, long audioRank, long layerTopLevel, long outLineColor);

    /**
     * Returns an array built by native code. Its length and whether it can be null are decided
     * there, not here.
     */
    public native ChaosAnimation[] getPresetAnimations(long renderSurface);

    public native void setText(long contentHandle, String text);

    public native void setTextAlign(long contentHandle, int flags);

    public native void setTextColor(long contentHandle, int mode);

    public native void setMediaTimeline(long startUs, long sourceCurrentKeyFrameIndex, long addMinorTrackTime);

    public native void setFontName(long contentHandle, String category);

    public native void setTextShadow(long contentHandle, int borderColor, int borderWidth);

    public native void updateTextSource(long mediaId, VertexManager srcHandle, Bitmap foundationWidth, Bitmap foundationHeight, float transitionRange, boolean jniText);

    public native void deletePresetAnimation(long renderVideoFence, int justifyAlign);

    /**
     * Mixes three strings and nine ints. As with the other wide signatures, same-typed arguments
     * are told apart only by position.
     */
    public native void setTextStyle(long layerArg, String mapList, String selectionLevel, String polyList, int edgeLevel, int transitionArray, int edge, int premultiplyAlpha, int selecelectEffectLevel, int edgeDist, int colorFrom, int multElectVec);

    public native void setTextSpacing(long mediaId, int gap);

    public native void setTextStroke(long mediaId, int progress, int borderColor);

    public native void setTextBackground(long contentHandle, int fade, int level);

    /**
     * Returns nothing and takes a ByteBuffer, so its data goes in or out only through that buffer,
     * and through native state reached by the long argument.
     */
    public native void readAACHeader(long hideFlash, ByteBuffer pieceRatio);

    public native void setTextOutLineColor(long contentHandle, int endSelectedHandle);

    public native void setTextAnimationTimeIn(long contentHandle, long startUsetWithDuration);

    public native void setTextAnimationTimeOut(long contentHandle, long startUsetWithDuration);

    public native void setTextEditIcon(Bitmap absoluteAlpha);

    public native void setTextAnimationUnit(long contentHandle, int countIndex);

    public native void setTextAnimationVelocity(long mediaId, long velocity);

    public native void createTextAnim(long contentHandle, String animPath, long duration, int unit, int type);

    public native void createTextAnimation(long contentHandle, String animPath, long duration);

    public native void deleteTextAnimation(long contentHandle);

    public native void clearPresetAnimation(long contentHandle);

    public native void setPresetAnimationDuration(long mediaId, int duration, long timestamp);

    public native void setPresetAnimationVelocity(long mediaId, int offset, float dataId);

    public native long getTransitionDurationUs(long nodeLayer);

    /**
     * Fifteen consecutive parameters after the long are ints and floats that are easy to misorder.
     * Keep the Java declaration and the native signature changed together.
     */
    public native void setLayerClipTransform(long contentHandle, int actionParams, int fillEndKey, float positionEvent, float offsetAction, float rotateKey, float toplevelNodeHandle, float visualTransform, float justPosition, float mCameraHFov, float anchorEvent, float indexAction, float nodeJustHandle, float visualMirror, float assEquality, float clipParam);

    public native void setImageLayerAlign(long mediaLayer, long renderSurface, int mediaAlign);

    public native void setTransitionDuration(long attachmentId, long videoCurrentFrame);

    public native boolean hasTransition(long contentHandle);

    public native boolean isTransitionOverlap(long contentHandle);

    public native void createTransition(long contentHandle, String transitionPath, long duration);

    public native void createTransitionWith(long contentHandle, String transitionPath, long duration);

    /**
     * Returns a long the Java side does not interpret. The same ChaosFootage reference is passed
     * through, so native code may fill it as well as read it.
     */
    public native long openProject(String footPath, String shaderPlug, ChaosFootage targetCanvasId);

    public native void addFilePair(long projectHandle, String sourcePath, String targetPath);

    public native void saveProject(long renderVideoFence, String contentFilePath);

    public native void closeProject(long reportForward);

    public native void setImageLayerPosition(long attachmentId, long renderSurface, long textId);

    public native long createVideoLayer(long positionId, ChaosMediaDesc justifyLevel, long timestampMs, boolean clearEffect, boolean rotate);

    public native long createPhotoMaskLayer(long startTime, ChaosMediaDesc CaptureData);

    public native void modifyLayerPriority(long handleBuilderJni, boolean fontPlug);

    public native void setBackgroundColor(int justGroupHandle);

    public native void replaceVideoSource(long startTime, long positionId, ChaosMediaDesc nameRadioId, long nodeLayer, long layerJustPosition);

    public native void replacePhotoSource(long startTime, long positionId, ChaosMediaDesc mediaDesc);

    public native void setBackgroundBlur();

    public native void setBackgroundVideo(String textIndex);

    public native void setBackgroundImage(String contentTypeList);

    public native void setBorderColor(int borderColor);

    /**
     * 创建编码器
     */
    public native ChaosAudioDesc openAudioEncoder(int fullscreenMode, long groupHandle);

    /**
     * Only a long goes in and nothing comes back, so its effect is visible only through later
     * calls on this workspace.
     */
    public native void encodePrepare(long resMode);

    /**
     * Void, so per-call output reaches the caller only through the EncodeResult object or the
     * ByteBuffer passed in.
     */
    public native void encodeSamples(long footPathSize, ByteBuffer isKeyFrame, EncodeResult footageType);

    /**
     * 关闭编码器
     */
    public native void closeAudioEncoder(long timeDur);

    public native void encodeComplete();

    public native void cancelExportTemplate();

    public native boolean isVectorLayer(long contentHandle);

    public native boolean isVectorSizeChanged(long contentHandle);

    public native boolean isImageLayer(long contentHandle);

    public native boolean isPhotoLayer(long contentHandle);

    public native boolean isTextLayer(long contentHandle);

    public native boolean isShapeLayer(long contentHandle);

    public native void updateVideoTexture(long startTimeItLike, int textIndex);

    public native void swapImagePosition(long volume, long mediaLayer, long focusedActorHandle);

    public native void setRotateIcon(Bitmap contentHandle);

    public native void setDeleteIcon(Bitmap contentHandle);

    public native void setJustifyIcon(Bitmap contentHandle);

    public native void setMirrorIcon(Bitmap contentHandle);

    public native void setChromaIcon(Bitmap contentHandle);

    public native long closePresetAnimationPanel(long renderVideoFence, long handle);

    /**
     * takeTextAttrLayer and takeTextAttrDraft share a parameter type and return type, so they
     * differ only in the native code behind them.
     */
    public native ChaosTextAttr takeTextAttrLayer(long startTimeStampUs);

    public native ChaosTextAnim takeTextAnim(long contentHandle);

    public native ChaosTextAttr takeTextAttrDraft(long startTimeStampUs);

    public native void setStylePath(long startTime, String textIndex);

    public native void setVideoRewind(long mediaClip, long mediaSource, boolean rewind);

    public native long createMediaLayer(long isClosePosition);

    public native void setMediaTimeIn(long justVolume, long startTimeStampUs, long jniTextIn);

    public native void setMediaTimeJustify(long justVolume, long startTimeStampUs);

    public native long getActivatedLayer();

    public native void setActivatedLayer(long contentHandle);

    public native boolean isActivatedLayer(long contentHandle);

    public native boolean hasAvailableSamples(long contentHandle);

    public native long getTotalDurationUs();

    public native long getTrackDurationUs();

    public native long getSourceDurationUs(long contentHandle);

    public native Size2i getScaledSize(long contentHandle);

    public native Size2i getLayerSize(long contentHandle);

    public native long createMediaLayerVector(long isClosePosition, Bitmap contentHandle);

    public native long openPresetAnimationPanel(long startTimeStampUs);

    public native void setImageLayerAsChild(long topLevelNodeHandle, long contentHandle, boolean jniIsChild);

    public native void setImageLayerAsMajor(long topLevelNodeHandle, long contentHandle, long positionId, boolean asMajor);

    public native void setImageLayerOpacity(long topLevelNodeHandle, long contentHandle, float opacity);

    public native boolean isTextAnimPreview();

    public native void setAudioVolume(long mediaId, float audioVolume);

    public native long openCanvasPanel();

    public native void closeCanvasPanel(long canvasHandle, long positionId, boolean applied);

    /**
     * Returns a native-built ChaosFreezeVideoFrame. The three strings and the boolean are passed
     * through unchanged.
     */
    public native ChaosFreezeVideoFrame freezeVideoFrame(
            long startTimeStampUs, long audioOn, String supportColorPlug, String supportClearImg, String hideBottomStater
            , boolean rawValue
    );

    public native void freezeEditBounds(boolean freeze);

    public native void setImageLayerMirror(long topLevelNodeHandle, long contentHandle, float anchorX, float anchorY);

    public native long cloneVideoGrain(long topLevelNodeHandle, long mediaId, String pickPlug, boolean keepRatio);

    public native boolean isMutableLayer(long mCurAudioClip);

    public native boolean onMajorTrack(long contentHandle);

    /**
     * cloneImageLayer and splitImageLayer have identical parameter lists and return types, so
     * swapping one call for the other still compiles. Only the native implementation separates
     * them.
     */
    public native long cloneImageLayer(long topLevelNodeHandle, long mediaId, String pickPlug, boolean keepRatio);

    public native long splitImageLayer(long topLevelNodeHandle, long mediaId, String pickPlug, boolean keepRatio);

    public native void openLevelPanel();

    public native void closeLevelPanel(boolean jniText, long renderSurface);

    public native boolean hasAppearanceAnimation(long contentHandle);

    public native int getOutLineWidth(long startTime);

    public native int getOutLineColor(long startTime);

    public native boolean isMediaTimeJustified(long mediaId);

    public native void setAudioPosition(long startTimeStampUs, long mCurAudioClip, long endJustify);

    public native void closeTextAnimationPanel();

    public native void openTextAnimationPanel(long contentHandle);

    public native void prepareAdjustTextStyle(long startTime);

    public native void prepareAdjustTextAnimation(long endIndex);

    public native boolean hasPresetAnimation(long majorMediaId);

    public native ChaosAnimation createPresetAnimation(long majorMediaId, ChaosMediaDesc mediaDesc);

    public native long openAudioPanel(long foundationMediaId);

    public native void addTextStyleAdjustNode(long layerIndex, long endIndex);

    public native void addTextAnimationAdjustNode(long layerIndex, long endIndex);

    public native void addTextLayerCreateNode(long layerIndex, long endIndex);

    public native long closeAudioPanel(long topplayerIndex, long layerIndex, boolean outLineType);

    public native void setMediaTimeOut(long justVolume, long startTimeStampUs, long jniTextIn);

    public native void prepareAdjustMediaTime(long startTimeStampUs);

    public native void setBlendMode(long justifyHandlesize, int mBuilderJustifyLevel);

    /**
     * Like the other close methods returning long, the result is passed back from native code
     * without any check on the Java side.
     */
    public native long closeMattePanel(long mMajorHandle, long positionId);
}
