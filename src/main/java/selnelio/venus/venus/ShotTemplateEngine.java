/*
 * Wraps a native template compositor that renders video templates with camera shot slots, masks,
 * photos, videos, webp animations and a swappable background. A template is loaded from a
 * directory and key: native_tpl reads it, and the decrypted footage.json, source.json and
 * drawable.json manifests register each resource with the native layer and with Java-side readers.
 * Work runs on two handler threads, "ShotEngine" for rendering and "ShotFU" for the FU renderer;
 * the recorded thread ids decide whether a task runs inline or is posted. The template must be set
 * (hasTemplate) and the render context initialised (isInit) before parseTemplate runs prepare and
 * start. runInRender, initContext and setTemplate trigger parseTemplate lazily, and renderFrame
 * then advances frameIndex through the timeline and drives the decoders. Up to two output surfaces
 * are tracked: the first is the on-screen render target and the second feeds the encoder.
 */
package selnelio.venus.venus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import selnelio.venus.helper.Hand;

import impl.base.exec.TrackerBase;
import impl.base.exec.LatchRunnable;
import impl.base.exec.DestroyRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * NativeObject supplies isAvailable, which clean and destroy check before touching native
 * resources. Both constructors call native_create after creating the two handlers, so the native
 * object exists before any other native method is used.
 */
public final class ShotTemplateEngine extends NativeObject implements TemplateEngineInterface, ShotTemplateEngineAPI {

    private static final String TAG = "ShotTemplateEngine";

    /**
     * One canvas is shared by every mask group. loadVectorMasks prepares it before the groups' own
     * prepare calls, and clean and release destroy it.
     */
    private final AdobeCanvas canvas = new AdobeCanvas();

    /**
     * Callbacks are delivered by ListenerHandler on the looper chosen in setEngineListener. A
     * message with arg1 1 maps to onRenderWillStart and arg1 2 maps to onRenderDidEnd.
     */
    public interface EngineListener {
        void onRenderWillStart(ShotTemplateEngine engine);

        void onRenderDidEnd(ShotTemplateEngine engine);
    }

    /**
     * Holds the id of the thread that ran nativeInitRender2, and stays 0 until then. runInRender,
     * refresh, cleanSync and setTemplate compare the current thread with it to decide between
     * running inline and posting.
     */
    private long mGlThreadId;
    /**
     * Recorded in initContext by a synchronous task on fuRenderHandle, so runInFURender can
     * recognise calls already on the FU thread.
     */
    private long mFUThreadId;
    /**
     * Looper for render-thread tasks posted by runInRender. release drops its pending messages and
     * quits its looper.
     */
    private final Handler handle;
    /**
     * Created only in OES mode by loadShotSource and bound to mShotTexId. Callers get them through
     * getShotSurface and getShotSurfaceTexture to feed frames into the foreground slot.
     */
    public SurfaceTexture mFuSurfaceTexture;
    public Surface mFuSurface;
    /**
     * Holds at most two entries and is changed only inside runInRender tasks. Index 0 is the
     * render surface and index 1, when present, is handed to the encoder.
     */
    private final ArrayList<Surface> surfaces = new ArrayList<>();
    /**
     * Vector mask groups built from footage.json. drawMasks draws them on every incrementing
     * frame, and clean or release destroys them.
     */
    private final ArrayList<AdobeMaskGroup> groups = new ArrayList<>(0);
    private final ArrayList<TimedImage> sources = new ArrayList<>();
    /**
     * Camera shot slots. loadShotSource adds foreground readers and loadShotSource2 adds
     * background readers. The updateShotTexture, NV21, RGBA and Pixels variants take their source
     * id from element 0.
     */
    private final ArrayList<ShotFrameReader> shots = new ArrayList<>();
    /**
     * Photos whose first frame is after 0. createDelayedSources hands each one to the native layer
     * when playback reaches that frame.
     */
    private final ArrayList<TimedPhoto> footages = new ArrayList<>(0);
    /**
     * Template videos, matched by index to videoTexIds once start has attached textures.
     */
    private final ArrayList<ShotVideoReader> readers = new ArrayList<>(8);

    /**
     * These flags are volatile because caller threads read them while the render thread writes
     * them. hasDestroy turns runInRender and runInFURender into no-ops. isOES selects the
     * SurfaceTexture path over the bitmap and texture-id path for shot slots.
     */
    private volatile boolean hasTemplate = false;
    private volatile boolean hasPrepare = false;
    private volatile boolean hasDestroy = false;
    private volatile boolean isIncrement = false;
    private volatile boolean isInit = false;
    private volatile boolean isOES = false;

    /**
     * Template directory and key. Venus.decrypt receives the key for every manifest read through
     * parse and parseToArray.
     */
    private String dir, key;
    /**
     * Keeps the source.json images array so loadShotSource2 can rescan it later for background
     * slots. It stays null until prepare meets a non-empty images array.
     */
    private JSONArray shotArray;
    private Header header;
    private Version version;
    private ShotTemplateTimeLine timeLine;

    private Handler fuRenderHandle;
    /**
     * mShotTexId is the texture behind mFuSurfaceTexture in OES mode. mCameraTexId comes from
     * configCameraTexId, and while it is 0 bindCameraOriginalCaptureBackground does nothing.
     */
    private int mShotTexId = 0;
    private int mCameraTexId = 0;

    /**
     * Filled from the image entry whose flags contain bit 0x4000. This id and size are what the
     * background-binding methods pass to the native layer.
     */
    public String mTemplateBackgroundSrcId;
    private int mTemplateBGWidth = 0;
    private int mTemplateBGHeight = 0;
    public boolean isUseCustomBackgroud = false;

    /**
     * baseTimeMillis and baseFrame are the wall-clock time and frame at which incrementing last
     * started or stopped, and calculationNextFrame reads them. mSpeed is applied to the readers
     * and, inverted, to the timeline.
     */
    private long baseTimeMillis = 0;
    private int baseFrame = 0;
    private int frameIndex = 0;
    private int[] videoTexIds = new int[0];
    private float mSpeed = 1.0f;

    /**
     * Filled lazily by readDrawFile. cycleInFrame is the inFrame of the first stop-motion layer
     * found, and 0 when there is none.
     */
    private boolean isStopMotion = false;
    private int cycleInFrame = 0;
    private boolean didReadDrawableFile;

    /**
     * frontAngle and backAngle are the rotations getRotate returns for the front and back camera
     * in the OES matrix updates.
     */
    public ShotTemplateEngine(boolean isOES, int frontAngle, int backAngle) {
        this.isOES = isOES;
        this.frontAngle = frontAngle;
        this.backAngle = backAngle;
        this.handle = Hand.newHandler("ShotEngine");
        this.fuRenderHandle = Hand.newHandler("ShotFU");
        this.native_create();
    }

    /**
     * The defaults are non-OES mode, a front rotation of 90 and a back rotation of 270.
     */
    public ShotTemplateEngine() {
        this.frontAngle = 90;
        this.backAngle = 270;
        this.handle = Hand.newHandler("ShotEngine");
        this.fuRenderHandle = Hand.newHandler("ShotFU");
        this.native_create();
    }

    /**
     * setEngineListener writes these under mListenerLock, and ListenerHandler reads mListener
     * under the same lock.
     */
    private EngineListener mListener;
    private final Object mListenerLock = new Object();
    private ListenerHandler mListenerHandler;


    private final int frontAngle;
    private final int backAngle;

    private native int getCompCount();

    /**
     * createPhoto asks for this first frame for templates of version 3.0 or lower, where the
     * manifest's inFrame is not used.
     */
    private native int getFirstFrame(String srcId);

    private native int numFrames();

    private native Header getTemplateHeader();

    private native Version getTemplateVersion();


    @Deprecated
    private native int renderShotTexture(int texId, String srcId, int width,
                                         int height, int frameIndex,
                                         boolean isFrontCamera, boolean isMirror);

    private native void sourceWithVideo(String srcId);

    private native void updateVideo(String srcId, int width, int height);

    private native void updateVideoSize(String srcId, int width, int height);

    private native void addImage(String srcId, String fileName);

    private native void addWebp(String srcId, String filename, int inFrames, int outFrames);

    private native void addBitmap(String srcId, Bitmap bitmap);

    private native void updateBitmap(String srcId, Bitmap bitmap);

    private native void forbidShotBackgroundTexture(String srcId);


    public native boolean createJustNow(@NonNull String srcId, int texId);

    private native void native_create();

    private native void native_destroy();

    private native void native_prepare();

    private native void native_start();

    private native void native_clean();

    private native void native_finish();

    private native void native_tpl(String dir, String key);

    /**
     * The handle returned here is passed to readMaskShape for each group and released with
     * closeMaskShape, as loadVectorMasks does.
     */
    private native long openMaskShape();

    private native String readMaskShape(long shape, String json);

    private native void closeMaskShape(long shape);

    private native void nativeInitRender(int width, int height, boolean transparent, EGLContext shareContext);

    private native void nativeInitRender2(int width, int height, boolean transparent, boolean isOffscreen, EGLContext shareContext);

    public native void createBackgroundVideoTexture(String srcId, int width, int height, int texId);

    public native void addBackgroundImagePath(String filepath);

    public native void addBackgroundImage(Bitmap bitmap);

    public native void addBackgroundGif(String fileName);

    public native void addBackgroundWebp(String fileName);

    private native void nativeReadPixels(int width, int height);

    private native void nativeUpdateShotTexturePixels(String srcId, boolean isFrontCamera, boolean isMirror);

    public native int markNeedReadPixels(boolean need);

    public native Bitmap getSnapShot(int width, int height);

    public native void updateSrcWithCachedBitmap(String srcId);

    public native void updateSrcWithCachedBitmap2(String srcId, boolean isCleanBlack, int rotate);

    public native void updateMask(String maskId, int index, Bitmap bitmap);

    private native void nativeRefreshFrame();

    private native void nativeRender(int frameIndex);

    private native void nativeStartEncoder(@NonNull Surface surface);

    private native void nativeStopEncoder();

    private native void nativeUpdateRenderSurface(@NonNull Surface surface, boolean doDecoder);

    private native void nativeRemoveRenderSurface();

    private native void nativeUpdateTexture(String srcId, int texId, int width, int height, boolean isFrontCamera, boolean isMirror);

    private native void nativeUpdateTextureNV21(String srcId, byte[] yuvData, int width, int height, boolean isFrontCamera, boolean isMirror);

    private native void nativeUpdateTextureRGBA(String srcId, byte[] yuvData, int width, int height, boolean isFrontCamera, boolean isMirror);

    private native void decodeWebpAnimations(int frameIndex);

    private native void nativeSetRecord(boolean isRecord);

    private native void nativeCreateFURender(@NonNull Surface surface);

    private native void nativeCreateFURenderOffscreen(int wigth, int height, EGLContext eglContext);

    private native void nativeRemoveFURender();

    private native void nativeFURenderFrame(int texId, int width, int height, boolean isFrontCamera);

    private native void nativeSetRenderSurface(@NonNull Surface surface, boolean doEncoder, boolean doDecoder);

    /**
     * Posts what=1, arg1=1 to the listener handler. It does nothing when no listener has been
     * registered.
     */
    private void tryToSendMsgRenderWillStart() {
        if (mListenerHandler != null) {
            Message e = Message.obtain();
            e.arg1 = 1;
            e.what = 1;
            mListenerHandler.sendMessage(e);
        }
    }

    /**
     * Posts what=1, arg1=2, which ListenerHandler maps to onRenderDidEnd.
     */
    private void tryToSendMsgRenderDidEnd() {
        if (mListenerHandler != null) {
            Message e = Message.obtain();
            e.arg1 = 2;
            e.what = 1;
            mListenerHandler.sendMessage(e);
        }
    }

    private void createVideoRenderer(Surface surface) {

    }

    private void updateShot(int texId, int width, int height, boolean isFrontCamera) {

    }


    /**
     * native_tpl has to load the template first because getTemplateHeader and getTemplateVersion
     * read from it. buildTimeLine comes last because it needs the header's frame rate and frame
     * count.
     */
    private void initTemplate(@NonNull String dir,
                              @NonNull String key) {
        this.dir = dir;
        this.key = key;

        this.native_tpl(dir, key);

        // 拉取模板属性
        this.header = this.getTemplateHeader();
        this.version = this.getTemplateVersion();
        this.hasTemplate = true;

        // 构造模板时间线
        this.buildTimeLine();
    }

    /**
     * The timeline is built with the current mSpeed. setSpeed later changes its play rate instead
     * of rebuilding it.
     */
    private void buildTimeLine() {
        timeLine = new ShotTemplateTimeLine(header.frameRate, header.numFrames, mSpeed, false);
    }

    /**
     * Only readers whose range starts at frame 0 gate rendering. For example, an unprepared reader
     * covering 30..90 does not block. With no readers the result is true.
     */
    private boolean isMediaPrepared() throws Exception {
        // ensure the key media is prepared, other audio/pic resources will be ignored
        for (ShotVideoReader reader : readers) {
            if (reader.range.min == 0 && !reader.isPrepared()) {
                return false;
            }
        }

        // mark as prepared
        return true;
    }

    /**
     * Throws when the native layer parsed no compositions, or when footage.json or source.json
     * decrypts to nothing. Resources are registered in this order: photos, videos, masks, shot
     * slots, then webps, and webps are read only for template versions greater than 3.0.
     */
    public void prepare() throws Exception {
        // prepare the comps and resources
        this.native_prepare();

        // check whether the comps are parsed
        if (this.getCompCount() == 0) {
            throw new IllegalArgumentException("invalid template data");
        }

        // parse footage/source data
        JSONObject footage = this.parse("footage.json");
        JSONArray photos = footage.optJSONArray("photos");
        JSONArray videos = footage.optJSONArray("videos");
        JSONArray masks = footage.optJSONArray("masks");

        JSONObject source = this.parse("source.json");
        JSONArray images = source.optJSONArray("images");

        // Reads drawable.json here so the stop-motion flags are ready before rendering. Its own
        // errors are swallowed, so a missing drawable.json does not stop prepare.
        this.readDrawFile();

        // load internal resources
        if (null != photos && photos.length() > 0) {
            loadInternalPhoto(photos);
        }

        if (null != videos && videos.length() > 0) {
            loadInternalVideo(videos);
        }

        if (null != masks && masks.length() > 0) {
            loadVectorMasks(masks);
        }

        if (null != images && images.length() > 0) {
            loadShotSource(images);
        }

        if (this.version.greater(3, 0)) {
            JSONArray webps = footage.optJSONArray("webps");

            if (null != webps && webps.length() > 0) {
                loadInternalWebp(webps);
            }
        }
    }

    /**
     * Runs on the render thread. An exception from prepare is only printed; start still runs and
     * hasPrepare is still set, so the runInRender paths do not call this again. baseFrame is
     * zeroed because start has reset frameIndex to 0.
     */
    private void parseTemplate() {
        try {
            this.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.start();

        this.stopIncrement();
        this.baseFrame = 0;

        this.hasPrepare = true;
    }

    /**
     * The shape handle is closed as soon as every group's shape string is read. The canvas is
     * prepared before any group because each group's prepare receives it.
     */
    private void loadVectorMasks(JSONArray masks) throws Exception {
        final long mf = this.openMaskShape();
        this.groups.ensureCapacity(masks.length());

        for (int i = 0; i < masks.length(); i++) {
            JSONObject group = masks.optJSONObject(i);
            String shape = this.readMaskShape(mf, group.optString("filename"));
            this.groups.add(new AdobeMaskGroup(group, shape));
        }

        this.closeMaskShape(mf);

        // prepare the canvas and groups
        this.canvas.prepare();

        // prepare groups before use
        for (AdobeMaskGroup group : groups) {
            group.prepare(this, canvas);
        }
    }

    /**
     * For templates newer than 3.0 the first frame comes from the manifest's inFrame; otherwise
     * createPhoto asks the native layer with getFirstFrame.
     */
    private void loadInternalPhoto(JSONArray pics) {
        final boolean allowInFrame = this.version.greater(3, 0);

        this.footages.ensureCapacity(pics.length());

        for (int i = 0; i < pics.length(); i++) {
            this.createPhoto(pics.optJSONObject(i), allowInFrame);
        }
    }

    /**
     * Each video becomes a reader covering inFrame..outFrame and is registered natively by srcId.
     * Readers get textures only later, in start.
     */
    private void loadInternalVideo(JSONArray videos) {
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.optJSONObject(i);
            String srcId = video.optString("srcId");
            int width = video.optInt("width");
            int height = video.optInt("height");
            int inFrame = video.optInt("inFrame");
            int outFrame = video.optInt("outFrame");
            boolean isMatte = video.optBoolean("isMatte", false);

            String filepath = Hand.pathAt(this.dir, video.optString("filename"));
            AdobeRange range = new AdobeRange(inFrame, outFrame);
            this.readers.add(new ShotVideoReader(srcId, filepath, range, width, height, isMatte, true));
            this.sourceWithVideo(srcId);
        }
    }

    /**
     * Webp sources are registered with their frame range here, and renderFrame advances their
     * animation through decodeWebpAnimations.
     */
    private void loadInternalWebp(JSONArray webps) {
        for (int i = 0; i < webps.length(); i++) {
            JSONObject image = webps.optJSONObject(i);
            int inFrame = image.optInt("inFrame");
            int outFrame = image.optInt("outFrame");
            String srcId = image.optString("srcId");
            String fileName = image.optString("filename");
            String filepath = Hand.pathAt(this.dir, fileName);

            addWebp(srcId, filepath, inFrame, outFrame);
        }
    }

    /**
     * Entries with flag bit 0x2000 become foreground shot slots. Entries with bit 0x4000 only
     * record the background slot's id and size here; loadShotSource2 creates the background reader
     * later.
     */
    private void loadShotSource(JSONArray images) {
        this.shotArray = images;
        this.shots.ensureCapacity(images.length());

        for (int i = 0; i < images.length(); i++) {
            JSONObject image = images.optJSONObject(i);
            int flags = image.optInt("flags");

            if ((flags & 0x2000) != 0) {
                int width = image.optInt("width");
                int height = image.optInt("height");
                String srcId = image.optString("srcId");
                String fileName = image.optString("filename");

                ShotFrameReader frameReader = new ShotFrameReader(srcId, width, height);
                frameReader.configShotType(ShotFrameReader.ShotType.ShotTypeForeground);
                frameReader.attach(this);
                shots.add(frameReader);

                // A blank ARGB_8888 bitmap the size of the slot, replaced by the decoded file when
                // a filename is given. Only the non-OES branch passes it to the native layer.
                Bitmap originBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                if (fileName.length() > 0) {
                    originBitmap = BitmapFactory.decodeFile(dir + File.separator + fileName);
                }
                // The existing SurfaceTexture is detached before its old texture is deleted, then
                // reattached to a newly created texture registered under this slot's srcId. All
                // foreground slots therefore share one SurfaceTexture bound to the most recent
                // texture.
                if (isOES) {
                    if (mFuSurfaceTexture != null) {
                        mFuSurfaceTexture.detachFromGLContext();
                    }
                    if (mShotTexId > 0) {
                        Hand.deleteTexture(new int[]{mShotTexId});
                    }
                    int[] textures = new int[1];
                    Hand.createAndroidTexture(textures);
                    mShotTexId = textures[0];
                    createVideoTexture(srcId, width, height, mShotTexId, false, false);
                    if (mFuSurfaceTexture == null) {
                        mFuSurfaceTexture = new SurfaceTexture(mShotTexId);
                        mFuSurface = new Surface(mFuSurfaceTexture);
                    } else {
                        mFuSurfaceTexture.attachToGLContext(mShotTexId);
                    }
                    // The producer buffer size is fixed at 1920x1080 whatever the slot size is.
                    mFuSurfaceTexture.setDefaultBufferSize(1920, 1080);
                } else {
                    updateBitmap(srcId, originBitmap);
                }
            }

            // 有无背景图均更新此字段
            if ((flags & 0x4000) != 0) {
                int width = image.optInt("width");
                int height = image.optInt("height");
                String srcId = image.optString("srcId");

                mTemplateBackgroundSrcId = srcId;
                mTemplateBGWidth = width;
                mTemplateBGHeight = height;
                Log.e("ShotTemplateEngine", srcId);
            }
        }
    }

    /**
     * Binds the camera texture to the background slot as an unmirrored front-camera frame and
     * clears the custom-background mark. Call configCameraTexId first, or this returns at once.
     */
    public void bindCameraOriginalCaptureBackground() {
        if (mCameraTexId == 0) {
            return;
        }
        nativeUpdateTexture(mTemplateBackgroundSrcId, mCameraTexId, mTemplateBGWidth, mTemplateBGHeight, true, false);
        isUseCustomBackgroud = false;
    }

    /**
     * use custom background
     */
    public void bindCustomBackground(int inTexture) {
        int backgroundTexId = nativeBackgroundTexId();
        if (TextUtils.isEmpty(mTemplateBackgroundSrcId) || backgroundTexId == 0) {
            return;
        }
        forbidShotBackgroundTexture(mTemplateBackgroundSrcId);
        isUseCustomBackgroud = true;
    }

    /**
     * Needs prepare to have stored a non-empty images array, since shotArray is null before that.
     * Each 0x4000 entry gets a background reader, and in OES mode the slot is bound to
     * mCameraTexId.
     */
    public void loadShotSource2() {
        JSONArray images = shotArray;
        for (int i = 0; i < images.length(); i++) {
            JSONObject image = images.optJSONObject(i);
            int flags = image.optInt("flags");

            // 有无背景图均更新此字段
            if ((flags & 0x4000) != 0) {
                int width = image.optInt("width");
                int height = image.optInt("height");
                String srcId = image.optString("srcId");
                String fileName = image.optString("filename");
                ShotFrameReader frameReader = new ShotFrameReader(srcId, width, height);
                frameReader.configShotType(ShotFrameReader.ShotType.ShotTypeBackground);
                frameReader.attach(this);
                shots.add(frameReader);

                mTemplateBackgroundSrcId = srcId;
                mTemplateBGWidth = width;
                mTemplateBGHeight = height;
                if (isOES) {
                    createVideoTexture(srcId, width, height, mCameraTexId, false, false);
                }
            }
        }
    }

    /**
     * The source id "background_video" goes to the native background video texture; every other id
     * becomes an ordinary video texture.
     */
    public void createVideoTexturePlatform(String srcId, int width, int height, int texId, boolean backVideo, boolean flip) {
        if (srcId.equals("background_video")) {
            createBackgroundVideoTexture(srcId, width, height, texId);
        } else {
            createVideoTexture(srcId, width, height, texId, backVideo, flip);
        }
    }

    public void updateVideoMatrix4Platform(String srcId, int height, int width, int texId, float position, float rotate, float sx, float sy, float angle) {
        updateVideoMatrix4(srcId, height, width, texId, position, rotate, sx, sy, angle);
    }

    public void updateVideoTexture(String srcId, int width, int height) {
        updateVideo(srcId, width, height);
    }

    /**
     * Picks the configured rotation, for example 90 for the front camera and 270 for the back
     * camera with the default constructor.
     */
    private int getRotate(boolean isFrontCamera) {
        return isFrontCamera ? frontAngle : backAngle;
    }

    public void setTexturePlatform(String srcId, int height, int width, int texId, boolean isFrontCamera) {
    }

    @Override
    public void initContext(@NonNull String dir, @NonNull String key) {
        this.initContext(dir, key, null);
    }

    /**
     * Always returns 0. When incrementing, startIncrement resyncs the timeline before the frame is
     * computed, and delayed photos are added before decoders are recycled, resumed and created so
     * they show on their first frame. When not incrementing, the frame is frozen and decoders are
     * paused. Exceptions are printed, not rethrown.
     */
    @Override
    public int renderFrame(boolean doIncrement) {
        try {
            if (!this.hasTemplate) {
                Log.e(TAG, "还没有设置模板");
                return 0;
            }

            if (doIncrement) {
                // do render increment
                this.startIncrement();

                // calculate the next frame index
                this.calculationFrameIndex();

                // create the delayed images
                this.createDelayedSources();

                // configure decoders
                this.recycleDecoder(this.frameIndex);
                this.resumeDecoder(this.frameIndex);
                this.createDecoder(this.frameIndex);
                this.decodeWebpAnimations(this.frameIndex);

                // draw masks just now
                this.drawMasks(this.frameIndex);
            } else {
                this.stopIncrement();
                this.pauseDecoder(this.frameIndex);
            }

            // native layer will ignore the other input and output
            if (!this.isMediaPrepared()) {
                return 0;
            }

            nativeRender(this.frameIndex);

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readPixels(int exportWidth, int exportHeight) {
        nativeReadPixels(exportWidth, exportHeight);
    }

    /**
     * Runs immediately on the render thread; from any other thread it blocks until the render
     * thread has run it.
     */
    @Override
    public void refresh() {
        if (Thread.currentThread().getId() == mGlThreadId) {
            nativeRefreshFrame();
        } else {
            runInRenderSync(this::nativeRefreshFrame);
        }
    }

    private void drawMasks(int frameIndex) {
        for (AdobeMaskGroup group : groups) {
            group.draw(this, canvas, frameIndex);
        }
    }

    /**
     * A photo is added only when frameIndex equals its first frame exactly.
     */
    private void createDelayedSources() {
        for (TimedPhoto photo : this.footages) {
            if (photo.firstFrame == this.frameIndex) {
                this.addImage(photo.srcId, photo.filepath);
            }
        }
    }

    /**
     * Example: in a version 3.1 template, a photo with inFrame 40 waits in footages until frame
     * 40, while inFrame 0 registers it at once.
     */
    private void createPhoto(JSONObject photo, boolean allowInFrame) {
        String srcId = photo.optString("srcId");
        String filepath = Hand.pathAt(this.dir, photo.optString("filename"));

        if (allowInFrame) {
            int firstFrame = photo.optInt("inFrame");

            if (firstFrame > 0) {
                this.footages.add(new TimedPhoto(firstFrame, srcId, filepath));
            } else {
                this.addImage(srcId, filepath);
            }
        } else {
            int firstFrame = this.getFirstFrame(srcId);

            if (firstFrame > 0) {
                this.footages.add(new TimedPhoto(firstFrame, srcId, filepath));
            } else {
                this.addImage(srcId, filepath);
            }
        }
    }

    /**
     * Resets the frame to 0 and creates one texture per reader. Reader i gets videoTexIds[i], so
     * the readers list must not change between these two steps.
     */
    public void start() {
        this.native_start();

        this.frameIndex = 0;

        // create the video textures
        this.videoTexIds = new int[this.readers.size()];
        Hand.createAndroidTexture(this.videoTexIds);

        // prepare the video readers
        for (int i = 0; i < this.readers.size(); i++) {
            this.readers.get(i).attach(this, this.videoTexIds[i]);
        }
    }


    private void resumeDecoder(int frameIndex) {
        for (ShotVideoReader reader : this.readers) {
            reader.resume(frameIndex);
        }
    }

    /**
     * Decrypts the manifest with the template key. Empty content throws IllegalArgumentException,
     * and malformed JSON makes the JSONObject constructor throw.
     */
    private JSONObject parse(String filename) throws Exception {
        String content = Venus.decrypt(Hand.pathAt(this.dir, filename), this.key);

        if (TextUtils.isEmpty(content)) {
            throw new IllegalArgumentException("invalid template data");
        }

        return new JSONObject(content);
    }

    private void createDecoder(int frameIndex) throws Exception {
        for (ShotVideoReader reader : this.readers) {
            reader.create(frameIndex);
        }
    }

    private void recycleDecoder(int frameIndex) {
        for (ShotVideoReader reader : readers) {
            reader.recycle(frameIndex);
        }
    }

    private void decodeVideoFrame(int frameIndex) {
        for (ShotVideoReader reader : readers) {
            reader.nextFrame(frameIndex);
        }
    }

    /**
     * renderFrame passes the current frame index as the argument.
     */
    private void pauseDecoder(int duration) {
        for (ShotVideoReader reader : this.readers) {
            reader.pause(duration);
        }
    }

    /**
     * Does nothing when already incrementing. Otherwise it records the wall-clock start and moves
     * the timeline to the current frame, so the next bestFrameIndex counts from there.
     */
    private void startIncrement() {
        if (isIncrement) {
            return;
        }

        // mark as open
        isIncrement = true;

        // mark for calculation
        this.baseTimeMillis = System.currentTimeMillis();

        // reset the timeline
        this.timeLine.skipToFrameIndex(this.frameIndex);
    }

    /**
     * Saves the frozen frame as baseFrame so calculationNextFrame measures from it once
     * incrementing starts again.
     */
    private void stopIncrement() {
        if (!isIncrement) {
            return;
        }

        // mark as close
        isIncrement = false;

        // mark for reset
        this.baseFrame = this.frameIndex;

        // reset the timeline
        this.timeLine.skipToFrameIndex(this.frameIndex);
    }

    @Override
    public Header getHeader() {
        return this.header;
    }

    @Override
    public int getSurfaceSize() {
        return this.surfaces.size();
    }

    /**
     * Built from the template header, so it needs a template to be set first.
     */
    public Size getSize() {
        return new Size(this.getHeader().width, this.getHeader().height);
    }

    @Override
    public int getCurrentFrameIndex() {
        return this.frameIndex;
    }

    @Override
    public int getCurrentTexId() {
        return nativeSinkTexId();
    }

    /**
     * The frame rate falls back to 25 when the header says 0. Example: at 25 fps a frame lasts 40
     * ms; 130 ms elapsed gives 3 frames, and baseFrame 98 with 100 frames wraps to 1. The result
     * is true when that differs from frameIndex.
     */
    @Override
    public boolean calculationNextFrame() {
        long currentTimeMillis = System.currentTimeMillis();
        long duration = currentTimeMillis - baseTimeMillis;
        int frameRate = this.header.frameRate;

        if (frameRate == 0) {
            frameRate = 25;
        }

        long perFrameTimeMillis = 1000 / frameRate;
        long incrementFrames = duration / perFrameTimeMillis;
        int toFrameIndex = (baseFrame + (int) incrementFrames)
                % getHeader().numFrames;
        return Math.abs(toFrameIndex - this.frameIndex) > 0;
    }

    /**
     * Example: with 100 frames and a stop-motion start of 60, a timeline value of 101 jumps back
     * to 60 and the timeline is moved there. Without a stop-motion layer it jumps to 0.
     */
    private void calculationFrameIndex() {
        this.frameIndex = this.timeLine.bestFrameIndex();
        if (frameIndex > header.numFrames) {
            frameIndex = getStartPointOfStopMotionScene();
            timeLine.skipToFrameIndex(frameIndex);
        }
    }

    /**
     * Only acts after a prepared template while the native object is available. It frees Java-side
     * readers, masks and video textures, then native_clean. Clearing hasTemplate, hasPrepare and
     * the drawable flags lets setTemplate load another template. Surfaces and the OES shot texture
     * are kept.
     */
    @Override
    public void clean() {
        if (!this.hasPrepare) {
            return;
        }

        if (isAvailable()) {
            canvas.destroy();
            // delete the video textures
            Hand.deleteTexture(this.videoTexIds);

            for (AdobeMaskGroup group : groups) {
                group.destroy();
            }

            // destroy the sources and sinks
            for (ShotVideoReader reader : readers) {
                reader.destroy();
            }

            if (null != backgroundVideoReader) {
                backgroundVideoReader.destroy();
            }

            this.groups.clear();
            this.readers.clear();
            this.sources.clear();
            this.footages.clear();
            shots.clear();

            this.native_clean();

            // mark around
            this.hasTemplate = false;
            this.hasPrepare = false;

            isStopMotion = false;
            didReadDrawableFile = false;
            cycleInFrame = 0;

            this.baseFrame = 0;
            this.stopIncrement();
        }
    }

    /**
     * Asynchronous. The FU thread first removes the FU renderer, then posts the final teardown to
     * the render thread. hasDestroy makes the teardown run only once and stops later runInRender
     * and runInFURender calls.
     */
    @Override
    public void destroy() {
        runInFURender(() -> {
            if (isAvailable()) {
                nativeRemoveFURender();
            }
            runInRender(() -> {
                if (!hasDestroy) {
                    native_finish();
                    if (isAvailable()) {
                        release();
                    }
                    hasDestroy = true;
                }
            });
        });
    }

    /**
     * Runs on the render thread. It frees GL textures, the shot SurfaceTexture, masks, the native
     * object and all readers, then drops pending tasks and quits both loopers so no posted work
     * runs afterwards.
     */
    private void release() {
        this.canvas.destroy();

        Hand.deleteTexture(this.videoTexIds);
        if (isOES) {
            if (mFuSurfaceTexture != null) {
                mFuSurfaceTexture.release();
            }
            Hand.deleteTexture(new int[]{mShotTexId});
        }

        for (AdobeMaskGroup group : groups) {
            group.destroy();
        }

        this.native_destroy();

        // destroy the sources and sinks
        for (ShotVideoReader reader : this.readers) {
            reader.destroy();
        }
        if (null != backgroundVideoReader) {
            backgroundVideoReader.destroy();
        }

        this.groups.clear();
        this.readers.clear();
        this.sources.clear();
        this.footages.clear();
        shots.clear();

        this.handle.removeCallbacksAndMessages(null);
        this.fuRenderHandle.removeCallbacksAndMessages(null);
        this.handle.getLooper().quit();
        this.fuRenderHandle.getLooper().quit();
    }

    /**
     * Copies the list because removeSurface changes surfaces. Going in reverse order removes the
     * encoder surface first, and each removeSurface runs inline here because the task is already
     * on the render thread.
     */
    @Override
    public void setSuspend() {
        this.runInRender(() -> {
            ArrayList<Surface> surfaceArrayList = new ArrayList<>(surfaces);
            Collections.reverse(surfaceArrayList);
            for (Surface surface : surfaceArrayList) {
                removeSurface(surface, null);
            }
        });
    }

    @Override
    public void reset() {
        this.reset(0);
    }

    /**
     * Stops and restarts incrementing so the wall clock and timeline restart at the requested
     * frame. calculationFrameIndex may replace it, for example with the stop-motion start when it
     * is past the end, and readers seek to the resulting frame.
     */
    @Override
    public void reset(int frameIndex) {
        this.stopIncrement();

        this.frameIndex = frameIndex;
        this.baseFrame = frameIndex;

        this.startIncrement();
        this.calculationFrameIndex();

        for (ShotVideoReader reader : this.readers) {
            reader.seekTo(this.frameIndex);
        }
    }

    /**
     * Every static background setter first destroys any background video so only one background
     * source stays active.
     */
    @Override
    public void setImageBackground(String bgViewPath) {
        cleanBackgroundVideo();
        addBackgroundImagePath(bgViewPath);
    }

    @Override
    public void setImageBackground(Bitmap bitmap) {
        cleanBackgroundVideo();
        addBackgroundImage(bitmap);
    }

    @Override
    public void setGifBackground(String gifPath) {
        cleanBackgroundVideo();
        addBackgroundGif(gifPath);
    }

    @Override
    public void setWebpBackground(String webpPath) {
        cleanBackgroundVideo();
        addBackgroundWebp(webpPath);
    }

    private ShotBackgroundVideoReader backgroundVideoReader;

    /**
     * Replaces any existing background reader, and the new reader gets its own freshly created
     * texture.
     */
    @Override
    public void setVideoBackground(String videoPath, Size size) {
        if (backgroundVideoReader != null) {
            backgroundVideoReader.destroy();
        }
        backgroundVideoReader = new ShotBackgroundVideoReader(videoPath, size.getWidth(), size.getHeight());

        int[] videoTextures = new int[1];
        Hand.createAndroidTexture(videoTextures);
        backgroundVideoReader.attach(this, videoTextures[0]);
    }

    @Override
    public void seekToBackVideo(int timeMillis, boolean startReader) {
        if (backgroundVideoReader != null) {
            backgroundVideoReader.seekTo(timeMillis, startReader);
        }
    }

    @Override
    public void pauseBackVideo() {
        if (backgroundVideoReader != null) {
            backgroundVideoReader.pause(0);
        }
    }

    @Override
    public void startBackVideo() {
        if (backgroundVideoReader != null) {
            backgroundVideoReader.resume(0);
        }
    }

    @Override
    public void cleanBackgroundVideo() {
        if (backgroundVideoReader != null) {
            backgroundVideoReader.destroy();
            backgroundVideoReader = null;
        }
    }

    @Override
    public void setBackVideoVolume(@FloatRange(from = 0, to = 1) float volume) {
        if (backgroundVideoReader != null) {
            backgroundVideoReader.setVideoVolume(volume);
        }
    }

    /**
     * Updates the native render surface with doDecoder set to false.
     */
    @Override
    public void updateSurface(Surface surface) {
        this.nativeUpdateRenderSurface(surface, false);
    }

    /**
     * On its first call this marks the calling thread as the render thread and initialises native
     * rendering at the template size with no shared context, so a template must already be set.
     * Later calls only swap the surface.
     */
    @Override
    public void setRenderSurface(Surface surface) {
        if (!isInit) {
            mGlThreadId = Thread.currentThread().getId();
            nativeInitRender2(getHeader().width, getHeader().height, false, false, null);
            isInit = true;
        }
        nativeSetRenderSurface(surface, true, true);
    }

    public void setRecord(boolean isRecord) {
        nativeSetRecord(isRecord);
    }

    /**
     * Starts the background video; restart plays it from its beginning.
     */
    public void startBackVideo(boolean restart) {
        if (restart) {
            seekToBackVideo(0, true);
        } else {
            startBackVideo();
        }
    }

    // The camera drawer's calls into the engine (camera texture, recording, viewport, the picture
    // or video shown behind the person).
    public native void configCameraTexture(SurfaceTexture surfaceTexture);

    public native void setIsRecord(boolean isRecord, boolean pause);

    public native void pauseRecord();

    public native void clearRecord();

    public native void setViewportSize(int width, int height);

    public native void setCameraBgState(boolean enable);

    public native void resetCameraBackUp();

    public native boolean readImageCameraBackUp(byte[] data, int offset, int length, int width, int height);

    public native boolean readImageCameraBackUp(Bitmap bitmap, int width, int height);

    public native void setBackVideoOutlineState(boolean outline);

    public Bitmap nGetSnapShot(int width, int height) {
        return getSnapShot(width, height);
    }

    /**
     * The front camera uses rotation 270 and the back camera 90, and isFrontCamera also becomes
     * the isCleanBlack argument.
     */
    public void nUpdateSrcWithCachedBitmap(String srcId, boolean isFrontCamera) {
        updateSrcWithCachedBitmap2(srcId, isFrontCamera, isFrontCamera ? 270 : 90);
    }

    /**
     * Must be set before loadShotSource2 in OES mode and before
     * bindCameraOriginalCaptureBackground.
     */
    public void configCameraTexId(int cameraTexId) {
        mCameraTexId = cameraTexId;
    }

    public native int nativeBackgroundTexId();

    public void nMarkNeedReadPixels(boolean mark) {
        markNeedReadPixels(mark);
    }

    public native int nativeSinkTexId();

    public native void createVideoTexture(String srcId,
                                          int width, int height, int texId,
                                          boolean backVideo, boolean flip);

    public native void nativeCleanBackground();

    public native void updateVideoMatrix4(String srcId, int height, int width,
                                          int texId, float position,
                                          float rotate, float sx,
                                          float sy, float angle);

    @Override
    public void addImageSource(@NonNull String srcId, @NonNull Bitmap bitmap) {
        updateBitmap(srcId, bitmap);
    }

    @Override
    public void addSurface(@NonNull Surface surface, Runnable unwantedRunnable) {
        this.runInRender(() -> {
            try {
                if (surfaces.size() >= 2) {
                    Log.e(TAG, "不能添加超过2个 Surface");
                    return;
                }
                // avoid wasted surface
                if (this.surfaces.contains(surface)) {
                    return;
                }

                if (surfaces.isEmpty()) {
                    this.nativeRemoveRenderSurface();
                    this.nativeSetRenderSurface(surface, true, true);
                } else {
                    this.removeEncoderSurface();
                    this.setEncoderSurface(surface);
                }
                // append the new coming surface

                surfaces.add(surface);
            } finally {
                // outer exec something when user has finish the work
                if (unwantedRunnable != null) {
                    unwantedRunnable.run();
                }
            }
        });
    }

    @Override
    public void setEncoderSurface(Surface surface) {
        this.nativeStartEncoder(surface);
    }

    @Override
    public void removeEncoderSurface() {
        this.nativeStopEncoder();
    }

    @Override
    public void removeSurface(@NonNull Surface surface, Runnable unwantedRunnable) {
        this.runInRender(() -> {
            try {
                if (!this.surfaces.contains(surface)) {
                    return;
                }
                removeEncoderSurface();
                this.nativeRemoveRenderSurface();
                surfaces.remove(surface);
                if (surfaces.size() > 0) {
                    Surface cacheSurface = surfaces.remove(0);
                    addSurface(cacheSurface, null);
                }
            } finally {
                // outer exec something when user has finish the work
                if (unwantedRunnable != null) {
                    unwantedRunnable.run();
                }
            }
        });
    }

    @Override
    public void updateSurface(Surface surface, boolean isRender) {
        if (surfaces.indexOf(surface) > 0 && isRender) {
            nativeRemoveRenderSurface();
            removeEncoderSurface();
            setRenderSurface(surfaces.get(1));
            setEncoderSurface(surfaces.get(0));
        } else {
            this.nativeUpdateRenderSurface(surface, isRender);
        }
    }

    @Override
    public void initContext(@NonNull String dir, @NonNull String key, EGLContext eglContext) {
        // save the template data
        this.initTemplate(dir, key);
        this.runInFURenderSync(() -> {
            mFUThreadId = Thread.currentThread().getId();
        });
        runInRenderSync(() -> {
            if (!isInit) {
                mGlThreadId = Thread.currentThread().getId();
                nativeInitRender2(getHeader().width, getHeader().height, false, false, eglContext);
                isInit = true;
                if (this.hasTemplate && !this.hasPrepare) {
                    this.parseTemplate();
                }
            }
        });
    }

    /**
     * Uses workHandler's looper, or the calling thread's looper when workHandler is null, and
     * throws if neither exists. The handler is rebuilt only when the looper changes. A null
     * listener clears both the listener and the handler.
     */
    public void setEngineListener(EngineListener listener, Handler workHandler) {
        synchronized (this.mListenerLock) {
            if (listener != null) {
                Looper looper;
                if (workHandler != null) {
                    looper = workHandler.getLooper();
                } else {
                    looper = Looper.myLooper();
                }

                if (looper == null) {
                    throw new IllegalArgumentException("handler is null but the current thread is not a looper");
                }

                if (this.mListenerHandler == null || this.mListenerHandler.getLooper() != looper) {
                    this.mListenerHandler = new ListenerHandler(looper);
                }

                this.mListener = listener;
            } else {
                this.mListener = null;
                this.mListenerHandler = null;
            }

        }
    }


    @Override
    public void updateMaskPlatform(String maskId, int idx, Bitmap maskBitmap) {
        updateMask(maskId, idx, maskBitmap);
    }

    /**
     * Reads drawable.json on first use when prepare has not already done so.
     */
    @Override
    public VKShotTemplateFeature shotTemplateFeature() {
        if (!didReadDrawableFile) {
            readDrawFile();
        }
        if (isStopMotion) {
            return VKShotTemplateFeature.VKShotTemplateFeatureStopMotion;
        }
        return VKShotTemplateFeature.VKShotTemplateFeatureNormal;
    }

    @Override
    public boolean isFreezeFrameProp() {
        return shotTemplateFeature() == VKShotTemplateFeature.VKShotTemplateFeatureStopMotion;
    }

    @Override
    public int getStartPointOfStopMotionScene() {
        if (!didReadDrawableFile) {
            readDrawFile();
        }

        return cycleInFrame;
    }

    /**
     * Without a stop-motion layer the start point is 0, so this is true whenever frameIndex is 0
     * or more.
     */
    @Override
    public boolean isOverFreezeFrame() {
        return frameIndex >= getStartPointOfStopMotionScene();
    }

    @Override
    public boolean isOverCountFrame() {
        return frameIndex >= this.header.numFrames;
    }

    @Override
    public int getTemplateDuration() {
        return this.header.duration;
    }

    /**
     * 判断模板类型
     */
    private void readDrawFile() {
        try {
            JSONArray drawable;

            drawable = parseToArray("drawable.json");

            if (null == drawable || drawable.length() == 0) {
                return;
            }
            for (int i = 0; i < drawable.length(); i++) {
                JSONObject image = drawable.optJSONObject(i);
                if (null == image) {
                    return;
                }
                JSONArray layers = image.optJSONArray("layers");
                if (null == layers || layers.length() == 0) {
                    return;
                }
                for (int j = 0; j < layers.length(); j++) {
                    JSONObject layer = layers.optJSONObject(j);
                    if (null == layer) {
                        return;
                    }
                    if (layer.optInt("is_stop_motion") > 0) {
                        int inFrame = layer.optInt("inFrame");
                        isStopMotion = true;
                        cycleInFrame = inFrame;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            didReadDrawableFile = true;
        }
    }

    /**
     * Same decrypt-and-check rule as parse, but for a top-level JSON array.
     */
    private JSONArray parseToArray(String filename) throws Exception {
        String content = Venus.decrypt(Hand.pathAt(this.dir, filename), this.key);

        if (TextUtils.isEmpty(content)) {
            throw new IllegalArgumentException("invalid template data");
        }

        return new JSONArray(content);
    }

    /**
     * Runs on the render thread. The timeline rate is the inverse of the speed, so speed 2 gives
     * rate 0.5. The timeline is then moved back to the current frame so the change causes no jump.
     */
    public void setSpeed(float speed) {
        this.runInRender(() -> {
            this.mSpeed = speed;
            for (ShotVideoReader reader : readers) {
                reader.setSpeed(mSpeed);
            }
            int currentFrame = this.frameIndex;
            timeLine.setPlayRate(1 / mSpeed);
            this.timeLine.skipToFrameIndex(currentFrame);
        });
    }

    @Override
    public void setTemplate(@NonNull String dir, @NonNull String key, boolean isOnline) {
        this.setTemplate(dir, key);
    }

    /**
     * Ignored while a template is loaded, until clean clears hasTemplate. Parsing happens at once
     * only on an initialised render thread; otherwise the next runInRender task does it.
     */
    @Override
    public void setTemplate(@NonNull String tplPath, @NonNull String tplKey) {
        if (hasTemplate) {
            return;
        }
        this.initTemplate(tplPath, tplKey);
        if (Thread.currentThread().getId() == mGlThreadId) {
            // try to parse the whole data segment
            if (isInit) {
                parseTemplate();
            }
        }
    }


    /**
     * Returns at once after destroy. Otherwise it blocks on a one-count latch passed to
     * TrackerBase with the task, and an interrupt only ends the wait.
     */
    public void runInRenderSync(@NonNull final Runnable unwantedRunnable) {
        if (hasDestroy) {
            return;
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        runInRender(new TrackerBase(unwantedRunnable, countDownLatch));
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void runInRender(Runnable unwantedRunnable) {
        if (hasDestroy) {
            return;
        }
        if (Thread.currentThread().getId() == mGlThreadId) {
            // try to parse the whole data segment
            if (isInit && hasTemplate && !hasPrepare) {
                parseTemplate();
            }
            unwantedRunnable.run();
            return;
        }
        this.handle.post(() -> {
            if (isInit && hasTemplate && !hasPrepare) {
                parseTemplate();
            }
            unwantedRunnable.run();
        });
    }

    public void saveSnapShotToPath(String picPath) {
        takePhoto(picPath);
    }

    private native void takePhoto(String pathTo);

    public Surface getShotSurface() {
        return mFuSurface;
    }

    public SurfaceTexture getShotSurfaceTexture() {
        return mFuSurfaceTexture;
    }

    /**
     * Resetting mCameraTexId to 0 makes bindCameraOriginalCaptureBackground a no-op until
     * configCameraTexId is called again.
     */
    public void resetShotBGFlag() {
        mCameraTexId = 0;
        mTemplateBackgroundSrcId = "";
        mTemplateBGWidth = 0;
        mTemplateBGHeight = 0;
    }

    @Override
    public void cleanBackground() {
        cleanBackgroundVideo();
        nativeCleanBackground();
    }

    /**
     * Runs clean inline on the render thread; from any other thread it waits until clean has run
     * there.
     */
    @Override
    public void cleanSync() {
        if (mGlThreadId == Thread.currentThread().getId()) {
            clean();
        } else {
            runInRenderSync(this::clean);
        }
    }

    /**
     * Copies the listener under the lock and calls it outside the lock, so a slow callback does
     * not hold up setEngineListener. Messages whose arg1 is not 1 or 2 are ignored.
     */
    public final class ListenerHandler extends Handler {

        public ListenerHandler(Looper looper) {
            super(looper, null);
        }

        @Override
        public void handleMessage(Message msg) {
            EngineListener listener;

            synchronized (mListenerLock) {
                listener = mListener;
            }
            if (listener != null) {
                switch (msg.arg1) {
                    case 1:
                        listener.onRenderWillStart(ShotTemplateEngine.this);
                        break;
                    case 2:
                        listener.onRenderDidEnd(ShotTemplateEngine.this);
                        break;
                }

            }
        }
    }


    @Override
    public void updateShotTexture(int surfaceTexId, int height, int width, boolean isFront, boolean isMirror) {
        String srcId;
        ShotFrameReader reader = null;
        if (shots.size() > 0) {
            reader = shots.get(0);
            srcId = reader.srcId;
        } else {
            srcId = "";
        }
        if (isOES) {
            if (reader == null) {
                return;
            }
            float scaleFactor = Math.max(
                    (float) reader.getWidth() / width,
                    (float) reader.getHeight() / height);

            updateVideoMatrix4(srcId, height, width,
                    0, 0, 0, scaleFactor,
                    isFront ? scaleFactor : -scaleFactor,
                    getRotate(isFront));
            updateVideoTexture(srcId, height, width);
        } else {
            nativeUpdateTexture(srcId, surfaceTexId, height, width, isFront, isMirror);
        }
    }


    @Override
    public void updateShotTextureNV21(byte[] yuvData, int width, int height, boolean isFront, boolean isMirror) {
        String srcId;
        if (shots.size() > 0) {
            ShotFrameReader reader = shots.get(0);
            srcId = reader.srcId;
        } else {
            srcId = "";
        }

        nativeUpdateTextureNV21(srcId, yuvData, width, height, isFront, isMirror);
    }

    @Override
    public void updateShotTextureRGBA(byte[] rgbaData, int width, int height, boolean isFront, boolean isMirror) {
        String srcId;
        if (shots.size() > 0) {
            ShotFrameReader reader = shots.get(0);
            srcId = reader.srcId;
        } else {
            srcId = "";
        }

        nativeUpdateTextureRGBA(srcId, rgbaData, width, height, isFront, isMirror);
    }

    @Override
    public void updateShotTexturePixels(boolean isFront, boolean isMirror) {
        String srcId;
        if (shots.size() > 0) {
            ShotFrameReader reader = shots.get(0);
            srcId = reader.srcId;
        } else {
            srcId = "";
        }

        nativeUpdateShotTexturePixels(srcId, isFront, isMirror);
    }

    /**
     * Does nothing outside OES mode. Background slots are drawn first with a fitting scale: for a
     * 1080x1080 slot and a 720x1280 frame it is min(1.5, 0.84375) = 0.84375. Foreground slots are
     * drawn next with the covering max, and their y scale stays positive only for a mirrored front
     * camera.
     */
    public void updateShotTexture2(int surfaceTexId, int height, int width, boolean isFront, boolean isMirror) {
        if (shots.size() == 0) {
            return;
        }
        // 先绘制背景图
        for (int i = 0; i < shots.size(); i++) {
            ShotFrameReader reader = shots.get(i);
            String srcId = reader.srcId;

            if (reader.shotType == ShotFrameReader.ShotType.ShotTypeBackground && isOES) {
                float scaleFactor = Math.min(
                        (float) reader.getWidth() / width,
                        (float) reader.getHeight() / height);
                if (!isUseCustomBackgroud) {
                    updateVideoMatrix4(srcId, height, width,
                            0, 0, 0, scaleFactor,
                            isFront ? -scaleFactor : scaleFactor,
                            getRotate(isFront));
                    updateVideoTexture(srcId, height, width);
                }
            }
        }

        // 再绘制前景图
        for (int i = 0; i < shots.size(); i++) {
            ShotFrameReader reader = shots.get(i);
            String srcId = reader.srcId;

            if (reader.shotType == ShotFrameReader.ShotType.ShotTypeForeground && isOES) {
                float scaleFactor = Math.max(
                        (float) reader.getWidth() / width,
                        (float) reader.getHeight() / height);
                updateVideoMatrix4(srcId, height, width,
                        0, 0, 0, scaleFactor,
                        isFront && isMirror ? scaleFactor : -scaleFactor,
                        getRotate(isFront));
                updateVideoTexture(srcId, height, width);
            }
        }
    }

    /**
     * Runs on the calling thread, unlike the offscreen overload, which posts to the FU thread.
     */
    public void createFURender(Surface surface) {
        nativeCreateFURender(surface);
    }

    public void createFURender(Size size, EGLContext eglContext) {
        runInFURender(() -> {
            nativeCreateFURenderOffscreen(size.getWidth(), size.getHeight(), eglContext);
        });
    }

    public void removeFURenderSurface() {
        runInFURender(() -> {
            nativeRemoveFURender();
        });
    }

    /**
     * Skipped before render initialisation and after destroy; otherwise it runs on the calling
     * thread.
     */
    public void fuRenderFrame(int fuTextureId, int width, int height, boolean isFrontCamera) {
        if (hasDestroy || !isInit) {
            return;
        }
        nativeFURenderFrame(fuTextureId, width, height, isFrontCamera);
    }

    /**
     * Has an effect only after loadShotSource has created the OES SurfaceTexture.
     */
    public void setFuFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener listener) {
        if (mFuSurfaceTexture != null) {
            mFuSurfaceTexture.setOnFrameAvailableListener(listener);
        }
    }

    /**
     * Runs inline when already on the FU thread, posts otherwise, and drops the task after
     * destroy.
     */
    public void runInFURender(Runnable runnable) {
        if (hasDestroy) {
            return;
        }
        if (Thread.currentThread().getId() == mFUThreadId) {
            runnable.run();
            return;
        }
        this.fuRenderHandle.post(runnable);
    }

    /**
     * Blocks until the LatchRunnable wrapping the task releases the latch; an interrupt only ends
     * the wait.
     */
    public void runInFURenderSync(@NonNull final Runnable unwantedRunnable) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        runInFURender(new LatchRunnable(unwantedRunnable, countDownLatch));
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the task to the FU thread wrapped in a DestroyRunnable that also receives this engine.
     */
    public void runInFUWithDestroy(Runnable unwantedRunnable) {
        runInFURender(new DestroyRunnable(this, unwantedRunnable));
    }

    @Override
    public void cleanTex(int texId) {

    }

    @Override
    public int copyTex(int texId) {
        return 0;
    }
}
