/*
 * Drives camera preview rendering through a template engine that runs work on two threads: an FU
 * render thread that turns each camera frame and its NV21 copy into an effect texture through the
 * status listener, and a render thread that draws the template frame onto the attached display
 * surfaces. A new camera frame reaches onFrameAvailable, which hands fuRenderFrame to the FU
 * thread and, in record mode, drawRecordFrame to the render thread. In live mode, doFrame draws
 * once per vsync instead. A background HandlerThread serializes camera open, close and switch
 * events, and onResume and onPause delay them by 200 ms and cancel each other's pending event.
 * Volatile flags shared across these threads control freeze-frame gestures, photo capture and
 * segmentation backgrounds. Camera-control methods here return defaults or do nothing.
 */
package com.faceunity.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Choreographer;
import android.view.Surface;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.prilanor.android.view.core.container.SurfaceContainer;
import com.faceunity.FULog;
import com.faceunity.OnTplCompressCallback;
import com.faceunity.entity.CameraBgTypeBean;
import com.faceunity.gles.core.GlUtil;
import com.faceunity.param.GestureType;
import com.faceunity.utils.TemplateHelper;

import selnelio.venus.venus.ShotTemplateEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class BaseCameraDrawer implements SurfaceTexture.OnFrameAvailableListener, TemplateHelper.OnSetTemplateCallback, Choreographer.FrameCallback {
    private static final String TAG = "BaseCameraDrawer";
    /**
     * Not read by any code in this class.
     */
    public static final int PREVIEW_BUFFER_SIZE = 8;
    public static final int RENDER_TYPE_RECORD = 0x01;
    public static final int RENDER_TYPE_LIVE = 0x02;
    public static final int FACE_BACK = 0x00;
    public static final int FACE_FRONT = 0x01;
    public static final int BACK_CAMERA_ORIENTATION = 90;
    public static final int FRONT_CAMERA_ORIENTATION = 270;

    public static final int DEFAULT_PREVIEW_WIDTH = 1280;
    public static final int DEFAULT_PREVIEW_HEIGHT = 720;

    public static final int OPTIMAL_PREVIEW_WIDTH = 960;
    public static final int OPTIMAL_PREVIEW_HEIGHT = 540;
    /**
     * Copies of the 960x540 optimal size; background images and GIFs are scaled to this size, and
     * background video uses it turned to portrait.
     */
    public final int optimalWidth = OPTIMAL_PREVIEW_WIDTH;
    public final int optimalHeight = OPTIMAL_PREVIEW_HEIGHT;
    /**
     * 默认{DEFAULT_PREVIEW_WIDTH}
     */
    public int mCameraWidth = DEFAULT_PREVIEW_WIDTH;
    /**
     * 默认{DEFAULT_PREVIEW_HEIGHT}
     */
    public int mCameraHeight = DEFAULT_PREVIEW_HEIGHT;
    /**
     * RECORD draws one template frame per camera frame in onFrameAvailable; LIVE draws from
     * doFrame on vsync once a shot frame has arrived.
     */
    private int mRenderType = RENDER_TYPE_RECORD;

    public Context mContext;
    public Handler mBackgroundHandler;

    public OnRendererStatusListener mOnRendererStatusListener;

    public SurfaceTexture mSurfaceTexture;
    /**
     * 视频预览输入SurfaceTexture对应纹理ID
     */
    public int mCameraTexId = 0;
    /**
     * Latest camera frame in NV21 layout, written by the camera side. fuRenderFrame copies it
     * before use, because the producer may overwrite it mid-frame; closeCamera nulls it, which
     * stops effect rendering.
     */
    public byte[] mCameraNV21Byte;
    public byte[] mNv21ByteCopy;
    public byte[] mNv21ByteReadBack;

    public int mCameraFacing = FACE_FRONT;
    public int mBackCameraOrientation = BACK_CAMERA_ORIENTATION;
    public int mFrontCameraOrientation = FRONT_CAMERA_ORIENTATION;
    /**
     * Takes its value from the front orientation at construction, because mCameraFacing defaults
     * to FACE_FRONT.
     */
    public int mCameraOrientation = mFrontCameraOrientation;
    /**
     * 渲染控件宽
     */
    public int mViewWidth;
    /**
     * 渲染控件高
     */
    public int mViewHeight;

    /**
     * Pending debounced camera event; non-null only while it waits on the background handler.
     * onResume and onPause cancel each other's pending event, so fast pause/resume pairs do not
     * open and close the camera twice.
     */
    private volatile Runnable openCameraEvent;
    private volatile Runnable closeCameraEvent;
    /**
     * 是否切换前后置摄像头
     */
    public volatile boolean mIsSwitchCamera;

    /**
     * Shared lock object for camera state; this class never locks on it itself.
     */
    public final Object mCameraLock = new Object();
    public volatile boolean isCameraOpened = false;
    private volatile boolean isGesture;
    private volatile boolean isGestureRecognized;
    /**
     * 是否抠图
     */
    public volatile boolean isSegmentation;
    /**
     * Segmentation background choice: type 0 none, 1 image, 2 GIF, 3 video. It is read from both
     * render threads.
     */
    public CameraBgTypeBean bgType = new CameraBgTypeBean();

    public ShotTemplateEngine mEngine;
    public TemplateHelper mTplHelper;
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    public BaseCameraDrawer(@NonNull Context mContext) {
        // The steps keep this order. The background thread exists before any camera event is
        // posted, and the default template must be reset synchronously before initContext, because
        // initContext reads the template path and key that the reset produces.
        this.mContext = mContext;
        initCameraInfo();
        startBackgroundThread();
        // 特定华为机型的摄像头方向为 270 度
        boolean isHuaweiTah = Build.MANUFACTURER.equals("HUAWEI") && Build.BRAND.equals("HUAWEI")
                && Build.MODEL.equals("TAH-AN00");
        // One specific device model reports its camera sensor at 270 degrees; every other device
        // is passed 90.
        int devCameraOrientation = isHuaweiTah ? 270 : 90;
        mEngine = new ShotTemplateEngine(true, devCameraOrientation, 270);
        mTplHelper = new TemplateHelper(mEngine);
        mTplHelper.syncResetDefTemplate(mContext, this);
        mEngine.initContext(mTplHelper.getTemplateDecPath(), mTplHelper.getTemplateKey());
        // Waits on an empty task, so every job queued on the FU render thread so far has run
        // before the constructor continues.
        mEngine.runInFURenderSync(() -> {
        });
        // 在渲染线程上启动逐帧回调
        mEngine.runInRenderSync(() -> Choreographer.getInstance().postFrameCallback(this));

        // Each frame on the engine's shot texture marks hasCameraFrame and pushes the current
        // size, facing and mirror flag into the engine.
        mEngine.getShotSurfaceTexture().setOnFrameAvailableListener(surfaceTexture -> updateCameraShotTexture());
    }

    public void initCameraInfo() {
        // Do Nothing
    }

    private void startBackgroundThread() {
        if (mBackgroundHandler == null) {
            // Priority 10 is passed straight to the thread. The handler is created only once, so
            // repeated calls reuse the running thread.
            HandlerThread thread = new HandlerThread(TAG, 10);
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
    }

    private void stopBackgroundThread() {
        if (mBackgroundHandler != null) {
            // Drops every pending camera event, including a queued open or close, before quitting
            // the looper. After this, cameraEvent and the delayed variants are silently ignored
            // because the handler is null.
            mBackgroundHandler.removeCallbacksAndMessages(null);
            mBackgroundHandler.getLooper().quit();
            mBackgroundHandler = null;
        }
    }

    /**
     * Work posted here runs on the engine's render thread, which is where surface changes and
     * background updates must happen.
     */
    public void queueEvent(Runnable runnable) {
        mEngine.runInRender(runnable);
    }

    public void cameraEvent(Runnable runnable) {
        // Camera events run one at a time on the background HandlerThread. If that thread has been
        // stopped, they are dropped without error.
        if (mBackgroundHandler != null) mBackgroundHandler.post(runnable);
    }

    public void delayCameraEvent(long time, Runnable runnable) {
        if (mBackgroundHandler != null) mBackgroundHandler.postDelayed(runnable, time);
    }

    public void removeCameraEvent(Runnable runnable) {
        if (mBackgroundHandler != null) mBackgroundHandler.removeCallbacks(runnable);
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    public void setSurfaceContainer(SurfaceContainer surface) {
        // Registers the listener first, so later surface changes are reported. If the surface is
        // already live, the available and updated callbacks are replayed on the render thread,
        // because the container will not fire them again.
        surface.listener = surfaceCallback;

        if (surface.isSurfaceReady()) queueEvent(() -> {
            Surface mSurface = surface.surface;
            View view = surface.sourceView;
            int width = surface.surfaceSize.width();
            int height = surface.surfaceSize.height();
            surfaceCallback.onSurfaceAvailable(view, mSurface, width, height);
            surfaceCallback.onSurfaceUpdated(view, mSurface, width, height);
        });
    }

    private final SurfaceContainer.SurfaceListener surfaceCallback = new SurfaceContainer.SurfaceListener() {
        @Override
        public void onSurfaceAvailable(@NonNull View view, @NonNull Surface surface, int width, int height) {
            addSurface(surface);
        }

        @Override
        public void onSurfaceUpdated(@NonNull View view, @NonNull Surface surface, int width, int height) {
            // The view size is stored at once, on the caller's thread, so getWidth4Video and
            // related getters see it before the queued surface rebind runs.
            mViewWidth = width;
            mViewHeight = height;
            queueEvent(() -> updateSurface(surface));
            if (mOnRendererStatusListener != null) mOnRendererStatusListener.onSurfaceChanged(width, height);
        }

        @Override
        public boolean onSurfaceDestroyed(@NonNull View view, @NonNull Surface surface) {
            // Returning true tells the container the surface has been handled; the engine only
            // detaches it here and does not release it.
            removeSurface(surface);
            return true;
        }
    };

    public void updateSurface(@NonNull Surface surface) {
        // Removing and re-adding the surface makes the engine pick up its new size. The add
        // callback renders one frame straight away unless preview is paused, so a resized view is
        // not left blank.
        queueEvent(() -> {
            mEngine.removeSurface(surface, null);
            mEngine.addSurface(surface, () -> {
                if (!mPausePreview)
                    mEngine.renderFrame(true);
            });
        });
    }

    public void addSurface(@NonNull Surface surface) {
        mEngine.addSurface(surface, null);
    }

    public void removeSurface(@NonNull Surface surface) {
        mEngine.removeSurface(surface, null);
    }


    public int getWidth4Video() {
        // Width scaled to a 1280-pixel video side with the view's aspect ratio. For example, a
        // view of 1080x1920 gives 1080*1280/1920 = 720. A zero mViewHeight throws
        // ArithmeticException.
        return mViewWidth * 1280 / mViewHeight;
    }

    public int getHeight4Video() {
        // Height scaled to a 720-pixel video side. For example, a view of 1080x1920 gives
        // 1920*720/1080 = 1280. A zero mViewWidth throws ArithmeticException.
        return mViewHeight * 720 / mViewWidth;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public int getCameraWidth() {
        return mCameraWidth;
    }

    public int getCameraHeight() {
        return mCameraHeight;
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    @CallSuper
    public void release() {
        // onPause first clears recording and schedules closeCamera 200 ms out.
        onPause();
        // The background thread stops with the same 200 ms delay. It is posted after the close
        // event, so the close runs before the looper quits.
        delayCameraEvent(200, this::stopBackgroundThread);
        // mEngineReleased makes a second release skip the engine teardown. It also stops doFrame
        // from re-posting itself.
        if (mEngineReleased) return;
        // The GL texture and SurfaceTexture belong to the FU render context, so they are destroyed
        // on that thread. This waits for the work to finish before the engine is destroyed.
        mEngine.runInFURenderSync(this::destroyGlSurface);
        mEngine.destroy();
        mEngineReleased = true;
    }

    private void destroyGlSurface() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
            // With the texture gone, the surface counts as unbound again; this flag is kept in
            // step with mSurfaceTexture.
            isSurfaceBind = false;
        }
        if (mCameraTexId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mCameraTexId}, 0);
            mCameraTexId = 0;
        }
        if (mOnRendererStatusListener != null) {
            mOnRendererStatusListener.onSurfaceDestroy();
            // The listener is told once and then dropped, so no frame callback reaches it after
            // teardown.
            mOnRendererStatusListener = null;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////


    /**
     * 打开摄像头
     *
     * @param facing 前置还是后置
     */
    public void openCamera(int facing) {
        // Do Nothing
    }

    /**
     * 关闭摄像头
     */
    public void closeCamera() {
        // A null buffer makes fuRenderFrame skip effect rendering until a camera fills it again.
        mCameraNV21Byte = null;
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // With no background handler, as after release, the request is ignored. Otherwise the flag
        // is flipped on the camera thread, so it stays in order with pending open and close
        // events.
        if (mBackgroundHandler == null) return;
        cameraEvent(() -> mIsSwitchCamera = !mIsSwitchCamera);
    }

    /**
     * 切换到指定的摄像头，已是该摄像头时不做处理
     *
     * @param front true 前置 | false 后置
     */
    public void switchCamera(boolean front) {
        // Returns early when the camera is already the one requested. For example, front=true with
        // mCameraFacing FACE_FRONT does nothing; front=false with FACE_FRONT toggles.
        if (front == (mCameraFacing == FACE_FRONT)) return;
        switchCamera();
    }

    /**
     * 打开关闭闪关灯
     */
    public CameraFlashState openTorch(boolean openOrClose) {
        return CameraFlashState.DISABLE;
    }

    /**
     * 打开关闭闪关灯
     */
    public CameraFlashState openTorch() {
        return CameraFlashState.DISABLE;
    }

    /**
     * 获取闪光灯状态
     */
    public CameraFlashState isOpenTorch() {
        return CameraFlashState.DISABLE;
    }

    /**
     * 改变曝光度
     */
    public void setExposureCompensation(float progress) {
        // Do Nothing
    }

    /**
     * 获取曝光度
     */
    public float getExposureCompensation() {
        return 0;
    }

    /**
     * 调整摄像头的分辨率
     */
    public void changeResolution(int width, int height) {
        // Do Nothing
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////


    public SurfaceTexture createCameraSurface() {
        // Returns the existing texture, so the camera surface is created at most once until
        // destroyGlSurface clears it.
        if (mSurfaceTexture != null) {
            return mSurfaceTexture;
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The external OES texture and its SurfaceTexture must be created on the FU render thread,
        // whose GL context owns them. The caller blocks on the latch until then.
        mEngine.runInFURender(() -> {
            generateTexId();
            mSurfaceTexture = new SurfaceTexture(mCameraTexId);
            // Camera frames on this texture go to onFrameAvailable, which drives the whole
            // per-frame pipeline.
            mSurfaceTexture.setOnFrameAvailableListener(BaseCameraDrawer.this);
            mEngine.configCameraTexture(mSurfaceTexture);
            countDownLatch.countDown();
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the returned value may still be null because creation
            // has not finished.
            e.printStackTrace();
        }
        return mSurfaceTexture;
    }

    public int generateTexId() {
        // Zero means no texture yet. A texture that already exists is reused, so repeated calls do
        // not leak GL names.
        if (mCameraTexId == 0) {
            mCameraTexId = GlUtil.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        }
        return mCameraTexId;
    }


    /**
     * 是否前置摄像头
     *
     * @return true 是 | false 否
     */
    public boolean isFontCamera() {
        return mCameraFacing == FACE_FRONT;
    }


    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    public void handleFocus(float x, float y, int viewWidth) {
        // Do Nothing
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    public volatile boolean mIsStopPreview;

    /**
     * 开始预览
     */
    public void startPreview() {
        // Posted through the camera thread, so the flag clears only after any camera events queued
        // earlier have run.
        delayCameraEvent(0, new Runnable() {
            @Override
            public void run() {
                mIsStopPreview = false;
            }
        });
    }


    /**
     * 停止预览
     */
    public void stopPreview() {
        delayCameraEvent(0, this::internalStopPreview);
    }

    public void internalStopPreview() {
        // Do Nothing
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    public volatile boolean isSurfaceBind;
    /**
     * 是否开启渲染
     */
    public boolean mIsPreviewing;

    /**
     * Camera frames counted in the current one-second window; computerFPS reports it and resets
     * it.
     */
    private final AtomicLong cameraFps = new AtomicLong(0);


    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    public volatile boolean mPausePreview;
    public volatile boolean mEngineReleased = false;
    private volatile boolean isCopyBitmap = false;
    private volatile boolean needCopyBackground = false;
    private volatile boolean didStopMotion = false;
    private volatile boolean isFreezeFrameProp;
    private volatile boolean isRecordOrRecordPause;
    private volatile int mGestureType = GestureType.FU_AI_GESTURE_NO_HAND;
    /**
     * Stays false until the shot texture delivers its first frame. Until then, live-mode doFrame
     * draws nothing, so no frame renders before camera content exists.
     */
    private volatile boolean hasCameraFrame = false;

    public void updateCameraShotTexture() {
        hasCameraFrame = true;
        // The texture id passed is 0; the engine gets the frame's size, whether the camera is
        // front-facing, and the mirror setting.
        mEngine.updateShotTexture2(0, mCameraWidth, mCameraHeight, mCameraFacing == FACE_FRONT, isMirror);
    }


    public void setEngineRecord(boolean isRecord) {
        // Runs on the render thread, so the engine's record mode never changes during a draw.
        queueEvent(() -> mEngine.setIsRecord(isRecord, false));
    }


    private long lastSeconds = 0;
    private long screenFps = 0;

    private void computerFPS() {
        screenFps++;
        long seconds = System.currentTimeMillis();
        // A negative diff means less than a second has passed since the last report. lastSeconds
        // starts at 0, so the first call reports at once.
        long diff = seconds - lastSeconds - 1000;
        if (diff >= 0) {
            lastSeconds = seconds;
            // Average milliseconds per render in the window. For example, 300 ms over 30 template
            // renders gives 10, and zero renders gives 0 instead of dividing by zero.
            long tplTime = tplRenderCount.get() == 0 ? 0 : tplLastRenderTime.get() / tplRenderCount.get();
            long fuTime = fuRenderCount.get() == 0 ? 0 : fuLastRenderTime.get() / fuRenderCount.get();
            for (OnRenderTimeListener renderTimeListener : mRenderTimeListeners) {
                renderTimeListener.onFps(tplTime, fuTime, tplRenderCount.get(), fuRenderCount.get(), cameraFps.get(), screenFps);
            }
            // Every counter is cleared together, so the next report covers only the new window.
            tplLastRenderTime.set(0);
            fuLastRenderTime.set(0);
            tplRenderCount.set(0);
            fuRenderCount.set(0);
            cameraFps.set(0);
            screenFps = 0;
        }
    }

    @Override
    public void doFrame(long l) {
        // Once the engine is released, the callback is not re-posted, which ends the vsync loop.
        if (mEngineReleased) return;
        computerFPS();
        // Re-posts before drawing, so the next vsync callback is booked even if drawing throws.
        Choreographer.getInstance().postFrameCallback(this);
        // The engine decides whether this vsync is due for a new template frame. Live mode also
        // waits for the first camera frame.
        if (mEngine.calculationNextFrame()) {
            if (mRenderType == RENDER_TYPE_LIVE && hasCameraFrame) {
                drawFrame();
            }
        }
    }

    private final AtomicInteger tplRenderCount = new AtomicInteger(0);
    private final AtomicInteger fuRenderCount = new AtomicInteger(0);

    private final AtomicLong tplLastRenderTime = new AtomicLong(0);
    private final AtomicLong fuLastRenderTime = new AtomicLong(0);

    /**
     * Copy-on-write list: computerFPS can iterate it on the render thread while other threads add
     * or remove listeners.
     */
    private final List<OnRenderTimeListener> mRenderTimeListeners = new CopyOnWriteArrayList<>();

    private void computerTplRenderTime(long time) {
        tplRenderCount.incrementAndGet();
        tplLastRenderTime.getAndAdd(System.currentTimeMillis() - time);
    }

    private void computerFuRenderTime(long time) {
        fuRenderCount.incrementAndGet();
        fuLastRenderTime.getAndAdd(System.currentTimeMillis() - time);
    }

    public void addRenderTimeListener(OnRenderTimeListener listener) {
        // Duplicates are skipped, so one listener gets each fps report at most once.
        if (!mRenderTimeListeners.contains(listener)) {
            mRenderTimeListeners.add(listener);
        }
    }

    public void removeRenderTimeListener(OnRenderTimeListener listener) {
        mRenderTimeListeners.remove(listener);
    }

    private void drawFrame() {
        // Passing false keeps the current template frame instead of moving template time forward,
        // which is how a paused preview holds still.
        mEngine.renderFrame(!mPausePreview);
        if (mOnRendererStatusListener != null) {
            mOnRendererStatusListener.onRecordFrame();
        }
    }

    private void drawRecordFrame() {
        if (!isFreezeFrameProp) {
            if (isRecordOrRecordPause) {
                // If the countdown is over and the template length is within 200 ms of the maximum
                // recording length, template time stops. For example, a 15000 ms template with a
                // 15100 ms maximum differs by 100, so frames render without advancing.
                if (mEngine.isOverCountFrame() && (Math.abs(mEngine.getTemplateDuration() - mRecordDurationMaxMs) < 200)) {
                    // 模板时长与最大录制时长一致时，倒计时结束后不再推进模板时间
                    mEngine.renderFrame(false);
                } else {
                    mEngine.renderFrame(!mPausePreview);
                }
            } else {
                mEngine.renderFrame(!mPausePreview);
            }
            if (mOnRendererStatusListener != null) {
                mOnRendererStatusListener.onRecordFrame();
            }
        } else {
            // With a gesture set, template time moves only after the gesture has been recognized,
            // so a freeze-frame prop waits for it.
            if (isGesture) {
                mEngine.renderFrame(isGestureRecognized && !mPausePreview);
            } else {
                mEngine.renderFrame(!mPausePreview);
            }
            if (mOnRendererStatusListener != null) {
                mOnRendererStatusListener.onRecordFrame();
            }
            if (isRecordOrRecordPause) {
                // Uses the opposite of the 200 ms test above: while recording, the stop-motion
                // scene loops back only when template and recording lengths differ. Outside
                // recording it always loops once the count is over.
                if (mEngine.isOverCountFrame() && (Math.abs(mEngine.getTemplateDuration() - mRecordDurationMaxMs) >= 200)) {
                    mEngine.reset(mEngine.getStartPointOfStopMotionScene());
                }
            } else {
                if (mEngine.isOverCountFrame()) {
                    mEngine.reset(mEngine.getStartPointOfStopMotionScene());
                }
            }
        }
    }

    @WorkerThread
    private void updateFuTexId(int fuTexId) {
        // The engine renders the segmentation result only when segmentation is on and either a
        // background type is set or a non-default template is loaded. For example, segmentation
        // on, type 0 and the default template gives false.
        boolean renderFlag = this.isSegmentation;
        if (renderFlag) {
            if (bgType.getType() != 0 || (bgType.getType() == 0 && !mTplHelper.isDefTemplate())) {
                renderFlag = true;
            } else {
                renderFlag = false;
            }
        }
        mEngine.fuRenderFrame(fuTexId, mCameraWidth, mCameraHeight, renderFlag);
    }


    private int getFuRenderFrameTexId() {
        //根据状态决定是否要key抠图的照片
        if (!isFreezeFrameProp) {
            // Normal props render the current NV21 copy through the listener and use the texture
            // id it returns.
            return mOnRendererStatusListener.onDrawFrame(mNv21ByteCopy, mCameraTexId, mCameraWidth, mCameraHeight);
        } else {
            // Runs once per freeze cycle, after recognizeGestureAndUpdateTex has asked for a
            // background copy. A separate copy of the frame is drawn with flag false and fed to
            // the engine with pixel readback on, to be kept as the background. The live frame is
            // then drawn with flag true.
            if (needCopyBackground && !isCopyBitmap) {
                byte[] nowFrame = new byte[mNv21ByteCopy.length];
                System.arraycopy(mNv21ByteCopy, 0, nowFrame, 0, mNv21ByteCopy.length);
                int onDrawBackground = mOnRendererStatusListener.onDrawFrame(nowFrame, mCameraTexId, mCameraWidth, mCameraHeight, false);
                mEngine.nMarkNeedReadPixels(true);
                updateFuTexId(onDrawBackground);
                // Once set, this path is not taken again until setGestureType,
                // resetFreezeFrameData or cleanFreezeFrameData clears it; the flag also lets
                // recognizeGestureAndUpdateTex pause.
                isCopyBitmap = true;
                return mOnRendererStatusListener.onDrawFrame(mNv21ByteCopy, mCameraTexId, mCameraWidth, mCameraHeight, true);
            }
            return mOnRendererStatusListener.onDrawFrame(mNv21ByteCopy, mCameraTexId, mCameraWidth, mCameraHeight, false);
        }
    }

    private void recognizeGestureAndUpdateTex(int fuTexId) {
        //定格道具,识别到设定的手势后开始定格
        if (isFreezeFrameProp) {
            //开始定格
            if (isGesture && !isGestureRecognized) {
                // Asks the listener for the current hand gesture. Only a known, present hand
                // matching mGestureType counts; no hand or an unknown gesture is ignored.
                int type = mOnRendererStatusListener.onHandGestureType(0);
                if (type != GestureType.FU_AI_GESTURE_NO_HAND
                        && type != GestureType.FU_AI_GESTURE_UNKNOWN
                        && type == mGestureType) {
                    //识别到了手势
                    FULog.d(TAG, "识别到的手势类型：" + type);
                    isGestureRecognized = true;
                }
            } else {
                //在到达最后时间时需要暂停
                if (mEngine.isOverFreezeFrame()) {
                    if (didStopMotion) {
                        // After the stop-motion pause, this returns early and skips updateFuTexId,
                        // so the frozen engine gets no new effect textures.
                        return;
                    }
                    needCopyBackground = true;
                    if (isCopyBitmap) {
                        // Runs synchronously on the render thread, so the pause, viewport change
                        // and cleared texture land together before the flag is set.
                        mEngine.runInRenderSync(() -> {
                            mEngine.pauseRecord();
                            mEngine.setViewportSize(mCameraWidth, mCameraHeight);
                            updateFuTexId(0);
                        });
                        didStopMotion = true;
                    }
                }
            }
            updateFuTexId(fuTexId);
        } else {
            updateFuTexId(fuTexId);
        }
    }

    private void fuRenderFrame(SurfaceTexture surfaceTexture) {
        // No camera surface exists yet, or it has been destroyed, so there is nothing to read.
        if (mSurfaceTexture == null)
            return;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // updateTexImage on a released SurfaceTexture throws. The check needs API 26, and
                // older versions rely on the catch below.
                if (surfaceTexture.isReleased()) return;
            }
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            FULog.e(TAG, "onDrawFrame: ", e);
        }
        // Reads the shared field once, so a concurrent closeCamera setting it to null cannot
        // change the buffer between the null check and the copy.
        byte[] cameraNv21Byte = mCameraNV21Byte;
        if (!mIsStopPreview && cameraNv21Byte != null) {
            // The copy buffer is reused and reallocated only when the frame size changes. For
            // example, 1280x720 NV21 is 1280*720*3/2 = 1382400 bytes.
            if (mNv21ByteCopy == null || mNv21ByteCopy.length != cameraNv21Byte.length) {
                mNv21ByteCopy = new byte[cameraNv21Byte.length];
            }
            System.arraycopy(cameraNv21Byte, 0, mNv21ByteCopy, 0, cameraNv21Byte.length);

            if (mNv21ByteCopy != null && mOnRendererStatusListener != null) {
                long time = System.currentTimeMillis();
                int fuTexId = getFuRenderFrameTexId();
                // Photo capture happens before the effect time is recorded and before the gesture
                // step. It reads the same effect texture that this frame gives the engine.
                takePhoto(fuTexId);
                computerFuRenderTime(time);
                recognizeGestureAndUpdateTex(fuTexId);
            }
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Counted per camera frame, before any rendering, for the fps report.
        cameraFps.incrementAndGet();
        // Effect processing always runs on the FU render thread, while template drawing here is
        // done only in record mode. In live mode, doFrame draws instead.
        mEngine.runInFURender(() -> fuRenderFrame(surfaceTexture));
        if (mRenderType == RENDER_TYPE_RECORD) {
            mEngine.runInRender(() -> {
                long time = System.currentTimeMillis();
                drawRecordFrame();
                computerTplRenderTime(time);
            });
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Template Listener
    ///////////////////////////////////////////////////////////////////////////

    private void syncResetDefTpl() {
        // With no context, the template reset is skipped.
        if (mContext == null) return;
        mTplHelper.syncResetDefTemplate(mContext, this);
    }

    public void resetDefTpl() {
        if (mContext == null) return;
        mTplHelper.resetDefTemplate(mContext, this);
    }

    public void setTemplate(@NonNull String tmplCanonicalPath, @NonNull String tmplKeyStorePath, boolean resetLastTplHold) {
        // Template loading is handed to the helper, and this object gets onTemplateSet and
        // onTemplateFps when it finishes.
        mTplHelper.setTemplate(tmplCanonicalPath, tmplKeyStorePath, this);
    }

    public void setClockTemplate(@NonNull String tmplCanonicalPath, @NonNull String tmplKeyStorePath, @NonNull OnTplCompressCallback callback) {
        mTplHelper.setClockTemplate(tmplCanonicalPath, tmplKeyStorePath, callback);
    }

    public void realSetTemplate(@NonNull String tmplCanonicalPath, @NonNull String tmplKeyStorePath) {
        mTplHelper.realSetTemplate(tmplCanonicalPath, tmplKeyStorePath, this);
    }

    public void resetCurrentTpl(boolean resume) {
        // Freeze-frame progress is cleared at once, on the caller's thread. The template reset and
        // the pause-flag change then run together on the render thread.
        resetFreezeFrameData();
        queueEvent(() -> {
            mTplHelper.syncResetCurrentTpl();
            mPausePreview = !resume;
        });
    }

    public void syncResetCurrentTpl() {
        mTplHelper.syncResetCurrentTpl();
    }

    public void saveCurrentTplFrameOnPause() {
        // Set before the helper saves the frame, so draws that follow stop advancing template
        // time.
        mPausePreview = true;
        mTplHelper.saveCurrentTplFrameOnPause();
    }

    public void onResume(boolean playTplAudio) {
        onResume(playTplAudio, false);
    }

    public void onResume(boolean playTplAudio, boolean hadUseGuide) {
        // Cancels a close that is still pending from a recent onPause, so a quick pause/resume
        // leaves the camera open.
        if (closeCameraEvent != null) {
            removeCameraEvent(closeCameraEvent);
            closeCameraEvent = null;
        }
        if (openCameraEvent == null) {
            // Only one open is pending at a time. The event clears itself when it runs, so a later
            // onResume can schedule another.
            openCameraEvent = () -> {
                openCamera(mCameraFacing);
                if (!hadUseGuide) {
                    // Without the guide, the background video restarts from 0 seconds.
                    // startBgMediaPlayer(int) does nothing unless the background is a video.
                    startBgMediaPlayer(0);
                }
                internalStartPreview(hadUseGuide);
                openCameraEvent = null;
            };
            delayCameraEvent(200, openCameraEvent);
        }
    }

    /**
     * 停止主题内容
     */
    public void onPause() {
        // Cancels a pending open, so a camera scheduled by onResume is not opened after this
        // pause.
        if (openCameraEvent != null) {
            removeCameraEvent(openCameraEvent);
            openCameraEvent = null;
        }
        // Waits at most 1000 ms for the render thread to clear the recording. If it is slow,
        // onPause goes on without it.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        queueEvent(() -> {
            mEngine.clearRecord();
            countDownLatch.countDown();
        });
        // Set while the clear is still pending, so draws already queued stop advancing template
        // time.
        mPausePreview = true;
        try {
            countDownLatch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Do Nothing
        }
        if (closeCameraEvent == null) {
            // Debounced like the open event; onResume within 200 ms cancels it.
            closeCameraEvent = () -> {
                closeCamera();
                closeCameraEvent = null;
            };
            delayCameraEvent(200, closeCameraEvent);
        }
    }

    public void internalStartPreview(boolean sound) {
        // Do Nothing
    }

    @Override
    public void onTemplateSet() {
        // Caches whether the new template is a freeze-frame prop for the per-frame paths. Lazy
        // loading is turned off once a template is ready.
        isFreezeFrameProp = mEngine.isFreezeFrameProp();
        setLazyLoadProp(false);
        if (mOnRendererStatusListener != null) {
            mOnRendererStatusListener.onTemplateSet();
        }
    }

    @Override
    public void onTemplateFps(int fps) {
        // The template's frame rate is passed to resetCameraFrameParam, which does nothing here.
        resetCameraFrameParam(fps);
    }

    public void resetCameraFrameParam(int fps) {
        // Do Nothing
    }

    public void removeAllTplFrameRecord() {
        mTplHelper.removeAllTplFrameRecord();
    }

    public void removeLastTplFrameRecord() {
        mTplHelper.removeLastTplFrameRecord();
    }

    public void addTextImageSource(@NonNull String text, @NonNull Bitmap bmp) {
        mTplHelper.addTextImageSource(text, bmp);
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    public void setCameraFacing(int facing) {
        mCameraFacing = facing;
    }

    public void setRenderType(int renderType) {
        // Keeps the engine's record flag in step: true only for RENDER_TYPE_RECORD.
        mRenderType = renderType;
        setEngineRecord(mRenderType == RENDER_TYPE_RECORD);
    }

    public void startTakePhoto() {
        // Only sets a request flag. The next FU frame with a positive texture id takes the photo,
        // and requests made while one is pending are merged.
        if (isTakingPicture.get()) return;
        isTakingPicture.set(true);
    }

    private boolean isMirror = true;

    /**
     * 是否使用视频镜像
     */
    public void setMirror(boolean mirror) {
        isMirror = mirror;
    }

    private final AtomicBoolean isTakingPicture = new AtomicBoolean(false);
    private OnTexConvertBitmapListener onConvertListener;

    public void setTakePhotoCallback(OnTexConvertBitmapListener listener) {
        onConvertListener = listener;
    }

    public void setRenderListener(OnRendererStatusListener listener) {
        mOnRendererStatusListener = listener;
        // Calls onSurfaceCreated on the FU render thread and waits for it, so GL setup happens in
        // that thread's context before frames arrive.
        mEngine.runInFURenderSync(() -> listener.onSurfaceCreated());
    }

    private void takePhoto(int fuTextId) {
        // Texture id 0 or less means no effect output, and the request stays pending for a later
        // frame.
        if (fuTextId > 0 && isTakingPicture.get()) {
            isTakingPicture.set(false);
            // Pixel readback is turned on and the texture is fed to the engine before taking the
            // snapshot. The snapshot is asked for at 1920x1080.
            mEngine.nMarkNeedReadPixels(true);
            updateFuTexId(fuTextId);
            Bitmap texture = mEngine.nGetSnapShot(1920, 1080);
            boolean isFont = isFontCamera();
            // Rotation runs off the GL thread. The front camera is rotated -90 degrees after a
            // vertical flip; the back camera is rotated 90 degrees.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        Matrix postMatrix = new Matrix();
                        int width = texture.getWidth();
                        int height = texture.getHeight();
                        if (isFont) {
                            postMatrix.postRotate(-90);
                            postMatrix.preScale(1, -1);
                        } else {
                            postMatrix.postRotate(90);
                        }
                        bitmap = Bitmap.createBitmap(texture, 0, 0, width, height, postMatrix, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs in finally, so the listener hears back even when rotation fails,
                        // and then gets null.
                        if (onConvertListener != null)
                            onConvertListener.onConvertBitmap(bitmap);
                    }
                }
            });
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // CameraBg
    ///////////////////////////////////////////////////////////////////////////

    public CameraBgTypeBean getCameraBgType() {
        return bgType;
    }

    public void setCameraBgType(CameraBgTypeBean type, boolean isRefresh) {
        this.bgType = type;
        // Each loader queues its own work on the render thread; any type other than 1, 2 or 3
        // clears the background.
        switch (type.getType()) {
            case 1: {
                setBackgroundImage(type.getFilePath());
                break;
            }
            case 2: {
                setBackgroundGif(type.getFilePath());
                break;
            }
            case 3: {
                setBackgroundVideo(type.getFilePath());
                break;
            }
            default: {
                cleanBackground();
                break;
            }
        }
        if (isRefresh) {
            // On refresh, only a 50 ms pause is queued on the render thread; the background on/off
            // state is not touched.
            queueEvent(() -> {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            });
        } else {
            queueEvent(() -> {
                // The background is shown only when segmentation is on and a type is set. For
                // freeze-frame props, the camera texture and shot source are reloaded first.
                int isOpen = (isSegmentation && bgType.getType() != 0) ? 1 : 0;
                if (isOpen == 1 && isFreezeFrameProp) {
                    mEngine.configCameraTexId(mCameraTexId);
                    mEngine.loadShotSource2();
                }
                mEngine.setCameraBgState(isOpen == 1);
            });
        }
    }

    private void cleanBackground() {
        queueEvent(() -> {
            mEngine.resetCameraBackUp();
        });
    }

    private void setBackgroundGif(String filePath) {
        queueEvent(() -> {
            // Reads the file's embedded picture with MediaMetadataRetriever. The retriever is
            // released in finally, whatever the read did.
            android.media.MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();
            byte[] gifPic;
            try {
                mmr.setDataSource(filePath);
                gifPic = mmr.getEmbeddedPicture();
            } catch (RuntimeException e) {
                // Plain GIF files are not accepted by the retriever
                gifPic = null;
            } finally
            {
                // release() declares IOException on this SDK
                try { mmr.release(); } catch (java.io.IOException ignored) { }
            }
            // A file with no embedded picture is decoded as a plain image instead.
            if (gifPic == null) {
                // This queues a second render-thread task, so the image loads after this one ends.
                setBackgroundImage(filePath);
                return;
            }
            // A picture that fails to load clears the backup instead of keeping a half-set
            // background.
            if (mEngine.readImageCameraBackUp(gifPic, 0, gifPic.length, OPTIMAL_PREVIEW_WIDTH, OPTIMAL_PREVIEW_HEIGHT)) {
                mEngine.setCameraBgState(true);
            } else {
                mEngine.resetCameraBackUp();
            }
        });
    }

    private void setBackgroundImage(String filePath) {
        queueEvent(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            // A file that cannot be decoded is ignored, and the previous background stays.
            if (bitmap == null) {
                return;
            }
            if (mEngine.readImageCameraBackUp(bitmap, OPTIMAL_PREVIEW_WIDTH, OPTIMAL_PREVIEW_HEIGHT)) {
                mEngine.setCameraBgState(true);
            } else {
                mEngine.resetCameraBackUp();
            }
            // Recycled only below API 22; on newer versions the bitmap is left for the garbage
            // collector.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) bitmap.recycle();
        });
    }

    private void setBackgroundVideo(@NonNull String filePath) {
        queueEvent(() -> {
            setSyncBackgroundVideo(filePath);
        });
    }

    private void setSyncBackgroundVideo(@NonNull String filePath) {
        // The Size is 540x960, height first, so the video is fitted to the portrait optimal size.
        mEngine.setVideoBackground(filePath, new Size(OPTIMAL_PREVIEW_HEIGHT, OPTIMAL_PREVIEW_WIDTH));
        // Background video is muted when the bean says music is present, so it does not play over
        // that audio.
        if (bgType.isHasMusic()) {
            mEngine.setBackVideoVolume(0f);
        } else {
            mEngine.setBackVideoVolume(1f);
        }
    }

    public void startBgMediaPlayer() {
        if (bgType.getType() != 3) return;
        queueEvent(() -> {
            mEngine.setBackVideoOutlineState(isSegmentation);
            mEngine.startBackVideo(true);
        });
    }

    public void startBgMediaPlayer(int time) {
        if (bgType.getType() != 3) return;
        queueEvent(() -> {
            mEngine.setBackVideoOutlineState(isSegmentation);
            // Time is given in seconds and passed on in milliseconds. For example, 3 becomes 3000.
            mEngine.seekToBackVideo(time * 1000, true);
        });
    }

    public void closeBgVideoPlayerVolume() {
        if (bgType.getType() != 3) return;
        // The muted state is stored in the bean, so a later setSyncBackgroundVideo keeps the video
        // silent.
        bgType.setHasMusic(true);
        queueEvent(() -> {
            mEngine.setBackVideoVolume(0);
        });
    }

    public void openBgVideoPlayerVolume() {
        if (bgType.getType() != 3) return;
        bgType.setHasMusic(false);
        queueEvent(() -> {
            mEngine.setBackVideoVolume(1);
        });
    }

    public void pauseSyncBgMediaPlayer() {
        if (bgType.getType() != 3) return;
        // Unlike pauseBgMediaPlayer, this calls the engine on the caller's thread without
        // queueing.
        mEngine.pauseBackVideo();
    }

    public void pauseBgMediaPlayer() {
        if (bgType.getType() != 3) return;
        queueEvent(() -> {
            mEngine.pauseBackVideo();
        });
    }

    public void resetBgVideoSeekWithPosition(CameraBgTypeBean type, int time) {
        if (type.getType() != 3) return;
        // Compared before bgType is replaced. A different file is reloaded and the time is
        // ignored; the same file seeks to time, passed unscaled.
        boolean isSameFile = this.bgType.getFilePath().equals(type.getFilePath());
        this.bgType = type;
        queueEvent(() -> {
            try {
                if (!isSameFile) {
                    setSyncBackgroundVideo(type.getFilePath());
                } else {
                    mEngine.seekToBackVideo(time, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void setTransparentSegment(boolean isSegmentation) {
        queueEvent(() -> {
            // The parameter shadows the field, which stays unchanged. The camera texture is
            // reloaded only when segmentation is asked for on a prop that is not freeze-frame.
            if (isSegmentation && !isFreezeFrameProp) {
                mEngine.configCameraTexId(mCameraTexId);
                mEngine.loadShotSource2();
            }
        });
    }


    public void setGestureType(boolean isGesture, int gestureType) {
        mGestureType = gestureType;
        this.isGesture = isGesture;
        // Every freeze-cycle flag is cleared, so the new gesture starts a fresh wait, background
        // copy and stop-motion pause.
        isGestureRecognized = false;
        isCopyBitmap = false;
        needCopyBackground = false;
        didStopMotion = false;
    }

    public void setIsRecordOrRecordPause(boolean record, int maxRecordDurationMs) {
        isRecordOrRecordPause = record;
        // Outside recording, the maximum is 0, which the 200 ms tests in drawRecordFrame then
        // compare against.
        mRecordDurationMaxMs = record ? maxRecordDurationMs : 0;
    }

    public void cleanFreezeFrameData() {
        // Clears the prop as well and turns lazy loading back on, until the next onTemplateSet.
        isFreezeFrameProp = false;
        setLazyLoadProp(true);
        isGesture = false;
        isGestureRecognized = false;
        isCopyBitmap = false;
        needCopyBackground = false;
        didStopMotion = false;
        mGestureType = GestureType.FU_AI_GESTURE_NO_HAND;
    }

    public void resetFreezeFrameData() {
        // Clears only the progress flags, and keeps the prop, gesture choice and gesture type, so
        // the same freeze cycle can run again.
        isGestureRecognized = false;
        isCopyBitmap = false;
        needCopyBackground = false;
        didStopMotion = false;
    }

    private final AtomicBoolean isLazyLoadProp = new AtomicBoolean(true);
    private int mRecordDurationMaxMs;

    public void setLazyLoadProp(boolean lazyLoadProp) {
        isLazyLoadProp.set(lazyLoadProp);
    }

    public void setSpeed(float speed) {
        mEngine.setSpeed(speed);
    }

    public void resetShotBGFlag() {
        mEngine.resetShotBGFlag();
    }
}
