/*
 * Drives frame-by-frame rendering of an encrypted template through native calls. The constructor
 * creates the native instance and reads its header and version. prepare() decrypts footage.json
 * and loads the built-in photos, videos, masks and webps, after which callers add their own
 * sources. start() creates one texture per video reader and runs startInternal on a new thread.
 * For each frame that thread waits on monitor until the decoders report, posts renderInternal to
 * the caller's handler and blocks on mutex until it returns, then recycles decoders. Completion,
 * cancellation and errors go back through TemplateClient.
 */
package selnelio.venus.venus;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Mutex;
import selnelio.venus.text.TextVertex;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {@link TemplateMaker}引擎类
 */
public final class TemplateEngine extends NativeObject
        implements TemplateEngineInterface, IMakerClient {

    /** 多媒体资源文件存放目录 */
    private final String dir;
    /** 模版解密秘钥 */
    private final String key;
    /** 渲染引擎回调客户端 */
    private final TemplateClient client;
    /** 渲染互斥控制 */
    private final Mutex mutex = new Mutex();
    /**
     * Lock and wait point for the inVideoCount/outVideoCount handshake: waitVideoReader waits on
     * it and updateCount notifies it.
     */
    private final Object monitor = new Object();
    /** 模版头信息 */
    private final Header header;
    /** 模版版本信息 */
    private final Version version;
    /** 矢量遮罩画布 */
    private final AdobeCanvas canvas = new AdobeCanvas();
    /** 矢量遮罩集合 */
    private final ArrayList<AdobeMaskGroup> groups = new ArrayList<>(0);
    /** 图片类型输出源 */
    private final ArrayList<TimedImage> sources = new ArrayList<>();
    /** 内置照片素材 */
    private final ArrayList<TimedPhoto> footages = new ArrayList<>(0);
    /** 视频解码器 */
    private final ArrayList<TimedVideoReader> readers = new ArrayList<>(8);
    /**
     * 当前渲染帧号
     */
    private int frameIndex = 0;
    /** 计数器 */
    private int inVideoCount = 0, outVideoCount = 0;

    /**
     * 视频纹理句柄
     */
    private int[] videoTexIds = new int[0];

    /**
     * 是否正在工作
     */
    private volatile boolean isWorking = false;

    /**
     * Output paths of time-remapped streams made by genVideoStreamPath. Its size is compared in
     * makeStarted, and cleanTempResource deletes the files and starts a new list.
     */
    private ArrayList<String> tempVideoFiles = new ArrayList<>(5);

    /**
     * Number of time-remapped sources whose preprocessing has not completed: raised by
     * addVideoSource2 and addSingleVideo, lowered by makeCompleted, reset by destroy.
     */
    private int remapVideoSourceQueueLength = 0;

    /**
     * Same as the four-argument constructor with isUseSoft set to false.
     */
    public TemplateEngine(@NonNull String dir, @NonNull String key, @NonNull TemplateClient client) {
        this(dir, key, client, false);
    }

    /**
     * native_create must run before getTemplateHeader and getTemplateVersion, which read from the
     * native instance; header and version stay fixed from here on.
     */
    public TemplateEngine(@NonNull String dir, @NonNull String key, @NonNull TemplateClient client, boolean isUseSoft) {
        this.dir = dir;
        this.key = key;
        native_create(dir, key);
        this.client = client;
        header = getTemplateHeader();
        version = getTemplateVersion();
        // The useSoft field initializer runs before this constructor body, so the value assigned
        // here is the one kept, and every reader built later receives it.
        useSoft = isUseSoft;
    }

    // #################### 模版引擎内置监听 ####################

    /** 通知Decoder开始解码 @param inFrame 对应的入点 */
    private void createDecoder(int inFrame) throws Exception {
        // Called every frame from startInternal, before decodeVideoFrame, with the same frame
        // number; an exception from any reader ends the render loop and is reported through
        // vkRenderError.
        for (TimedVideoReader reader : readers) {
            reader.create(inFrame);
        }
    }

    /** 执行延迟类型资源源输出 */
    private void createDelayedSources() {
        // Runs once before frame 0 and right after frameIndex is advanced, so it checks the frame
        // about to be rendered. A source is matched only on its exact start frame. A missing or
        // recycled bitmap is logged and not asked for again.
        for (TimedImage source : sources) {
            // Because this is an equality test, a start frame below 0 never matches; start frame 0
            // is handled by the call that renderInternal makes at frame 0.
            if (source.min == frameIndex) {
                Bitmap bitmap = client.vkCreateImage(source.srcId, source.uid);

                if (bitmap != null && !bitmap.isRecycled()) {
                    addBitmap(source.srcId, bitmap, source.uid);
                } else {
                    Log.e("TemplateEngine", "not found editable source: " + source.srcId + source.uid);
                }
            }
        }

        // Built-in photos that createPhoto queued are loaded here the same way; they carry no uid,
        // so an empty string is passed.
        for (TimedPhoto footage : footages) {
            if (footage.firstFrame == frameIndex) {
                addImage(footage.srcId, footage.filepath, "");
            }
        }
    }

    /**
     * 创建内置图片资源的描述信息
     *
     * @param json     内置图片描述
     * @param matchIn2 是否使用描述信息中的入点参数
     */
    private void createPhoto(JSONObject json, boolean matchIn2) {
        // Missing keys give empty strings, which are passed unchanged to Hand.pathAt and the
        // native calls.
        String srcId = json.optString("srcId");
        String name = json.optString("filename");
        String path = Hand.pathAt(dir, name);

        // When version.greater(3, 0) holds, the entry frame comes from the JSON; otherwise the
        // native template is asked through getFirstFrame. In both cases a frame above 0 queues a
        // TimedPhoto for createDelayedSources (e.g. inFrame 12 defers the load), while 0 or less
        // adds the image at once.
        if (matchIn2) {
            int inFrame = json.optInt("inFrame");

            if (inFrame > 0) {
                footages.add(new TimedPhoto(inFrame, srcId, path));
            } else {
                addImage(srcId, path, "");
            }
        } else {
            int inFrame = getFirstFrame(srcId);

            if (inFrame > 0) {
                footages.add(new TimedPhoto(inFrame, srcId, path));
            } else {
                addImage(srcId, path, "");
            }
        }
    }

    // #################### 私有方法 ####################

    /** 视频解码 @param inFrame 当前渲染帧号 */
    private void decodeVideoFrame(int inFrame) {
        // Both counters restart each frame, so waitVideoReader waits only for updates that belong
        // to this frame.
        inVideoCount = 0;
        outVideoCount = 0;

        // 统计本帧需要解码的视频数量
        for (TimedVideoReader reader : readers) {
            // Only readers whose nextFrame returns true are expected to report through
            // updateVideoTexture this frame; e.g. 3 readers with 2 returning true leave
            // waitVideoReader waiting for two updates.
            if (reader.nextFrame(inFrame)) {
                inVideoCount++;
            }
        }
    }

    /** 通知绘制矢量遮罩 */
    private void drawMasks(int inFrame) {
        // Groups draw in list order, which is the order of the masks array in footage.json.
        for (AdobeMaskGroup group : groups) {
            group.draw(this, canvas, inFrame);
        }
    }

    /**
     * The directory comes from configTempDir if it was set before first use, otherwise from
     * Hand.directory("engine").
     */
    private String genVideoStreamPath(String path) {
        String tempdir = readTempDir();
        // Every literal ".mp4" in the name is removed. Example: "/a/clip.mp4" gives
        // "<tempdir>/clip_write.mp4".
        String suffix = new File(path).getName().replace(".mp4", "");
        String streamPath = tempdir + "/" + suffix + "_write.mp4";
        // Recording the path marks it for cleanTempResource and grows the list size that
        // makeStarted compares against. Two inputs with the same file name in different folders
        // map to the same output path.
        tempVideoFiles.add(streamPath);
        return streamPath;
    }

    /** 加载并解析随模版附带的照片素材 */
    private void loadInternalPhoto(JSONArray photos) {
        // Same rule as createPhoto: entry frames come from the JSON only when version.greater(3,
        // 0) holds.
        boolean matchIn2 = version.greater(3, 0);
        footages.ensureCapacity(photos.length());

        for (int i = 0; i < photos.length(); i++) {
            createPhoto(photos.optJSONObject(i), matchIn2);
        }
    }

    /** 加载并解析随模版附带的动态模版资源文件描述信息 */
    private void loadInternalVideo(JSONArray videos) {
        // Each built-in video becomes a SourceVideoReader over its inFrame..outFrame range; absent
        // fields default to 0, false or an empty string, and sourceWithVideo then flags the layer
        // natively.
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.optJSONObject(i);

            String srcId = video.optString("srcId");
            int width = video.optInt("width");
            int height = video.optInt("height");
            int inF = video.optInt("inFrame");
            int outF = video.optInt("outFrame");
            boolean isMatte = video.optBoolean("isMatte", false);

            String name = video.optString("filename");
            String path = Hand.pathAt(dir, name);

            AdobeRange range = new AdobeRange(inF, outF);
            // Position in readers decides which entry of videoTexIds the reader is attached to in
            // start().
            readers.add(new SourceVideoReader(this, srcId, path, range, width, height, isMatte, useSoft));
            sourceWithVideo(srcId);
        }
    }

    /** 加载并解析Webp动态资源 */
    private void loadInternalWebp(JSONArray webps) {
        // Webp entries go straight to native code with their frame range; decodeWebpAnimations
        // decodes them each frame from startInternal.
        for (int i = 0; i < webps.length(); i++) {
            JSONObject webp = webps.optJSONObject(i);

            int inFrame = webp.optInt("inFrame");
            int outFrame = webp.optInt("outFrame");
            String srcId = webp.optString("srcId");
            String name = webp.optString("filename");

            addWebp(srcId, Hand.pathAt(dir, name), inFrame, outFrame);
        }
    }

    /** 加载矢量遮罩 */
    private void loadVectorMasks(JSONArray masks) throws Exception {
        groups.ensureCapacity(masks.length());

        // 打开遮罩形状读取句柄
        long native_ptr = openMaskShape();

        // The finally block closes the native shape handle even if a shape read or AdobeMaskGroup
        // construction throws; the exception then propagates out of prepare().
        try {
            // 读取全部遮罩形状数据并实例化
            for (int i = 0; i < masks.length(); i++) {
                JSONObject json = masks.optJSONObject(i);

                String filename = json.optString("filename");
                String shape = readMaskShape(native_ptr, filename);
                groups.add(new AdobeMaskGroup(json, shape));
            }
        } finally {
            // 关闭遮罩形状读取句柄
            closeMaskShape(native_ptr);
        }

        // 准备画布及组
        canvas.prepare();

        // Groups are prepared only after every shape has loaded and canvas.prepare has run,
        // because each group prepares against the canvas.
        for (AdobeMaskGroup group : groups) {
            group.prepare(this, canvas);
        }
    }

    /**
     * Starts one VideoSequence for each time-remapped reader; called at the top of start(), before
     * any texture exists.
     */
    private void processRemapResource() {
        for (TimedVideoReader reader : readers) {
            if (reader.isTimeRemap) {
                VideoSequence sequence = new VideoSequence(this, reader);
                sequence.start();
            }
        }
    }

    /**
     * Empty means not chosen yet; the first non-empty value, set by configTempDir or readTempDir,
     * is kept from then on.
     */
    private String tempDir = "";
    private boolean useSoft = false;

    private String readTempDir() {
        if (tempDir.length() > 0) {
            return tempDir;
        }

        tempDir = Hand.directory("engine");
        return tempDir;
    }

    /** 通知Decoder释放解码资源 @param inFrame 对应的入点 */
    private void recycleDecoder(int inFrame) {
        // startInternal calls this after renderInternal has advanced frameIndex, so it receives
        // the next frame's number: after frame 5 is rendered it is passed 6.
        for (TimedVideoReader reader : readers) {
            reader.recycle(inFrame);
        }
    }

    /**
     * Frees the GL textures, mask groups, native instance and readers in that order, then empties
     * the lists. tempVideoFiles is left alone, so its files remain until cleanTempResource.
     */
    private void release() {
        canvas.destroy();
        Hand.deleteTexture(videoTexIds);

        for (AdobeMaskGroup group : groups) {
            group.destroy();
        }

        native_destroy();

        for (TimedVideoReader reader : readers) {
            reader.destroy();
        }

        groups.clear();
        readers.clear();
        sources.clear();
        footages.clear();
    }

    /**
     * Runs on the caller's handler thread once per frame. Frame 0's delayed sources are created
     * here because the later call in this method only runs after a frame has been drawn.
     */
    private void renderInternal() {
        if (frameIndex == 0) {
            createDelayedSources();
        }

        for (int i = 0; i < readers.size(); i++) {
            // Each reader's texture update is made on this thread, before the masks and the frame
            // are drawn.
            readers.get(i).updateTextureBySoft();
        }

        client.vkFrameBegin(frameIndex);
        drawMasks(frameIndex);
        renderFrame();
        client.vkFrameAvailable(frameIndex, header.numFrames);

        // frameIndex advances on this thread before mutex.open, so the loop in startInternal sees
        // the new value once block returns, and the following createDelayedSources call prepares
        // the next frame.
        frameIndex++;
        mutex.open();
        createDelayedSources();
    }

    /**
     * The loop ends once header.numFrames frames are rendered or cancel() clears isWorking; a
     * cancel is seen only at the next check, after the current frame has finished.
     */
    private void startInternal(Handler handler) throws Exception {
        long start = System.currentTimeMillis();

        while (isWorking && frameIndex < header.numFrames) {
            // Closed before the post, so the mutex.block below waits for this frame's
            // renderInternal to open it.
            mutex.close();
            // 通知视频解码器开始解码
            createDecoder(frameIndex);
            // 通知视频解码线程解码下一帧
            decodeVideoFrame(frameIndex);
            // 完成webps动态资源解码
            decodeWebpAnimations(frameIndex);
            // 完成视频纹理提交
            waitVideoReader();
            // 渲染绘制线程执行渲染
            handler.post(this::renderInternal);
            // 等待渲染完成回调
            mutex.block();
            // 通知视频解码器回收解码资源
            recycleDecoder(frameIndex);
        }

        // After the loop there is a 16 ms pause and a native finish. vkRenderCompleted(isWorking)
        // then reports true for a full run and false after cancel(), and only after that are
        // native and reader resources released.
        Hand.blockMillis(16L);
        native_finish();
        client.vkRenderCompleted(isWorking);
        destroy();
        long stop = System.currentTimeMillis();
        Log.e("TemplateEngine", "Template Render Time: " + (stop - start));
    }

    /**
     * 等待视频解码线程解码并完成纹理更新
     */
    private void waitVideoReader() {
        // With no video expected this frame, the monitor is never taken.
        if (inVideoCount <= 0) {
            return;
        }

        synchronized (monitor) {
            // The wait sits in a loop so that a wakeup arriving before every expected update waits
            // again; an interrupt is printed and waiting continues.
            while (inVideoCount > outVideoCount) {
                try {
                    monitor.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the image file into the layer right away.
     */
    public void addImageSource(@NonNull String srcId, @NonNull String path, @NonNull String uid) {
        addImage(srcId, path, uid);
    }

    /**
     * Adds an image with a named effect; the native call takes its arguments as srcId, uid, path,
     * effect.
     */
    public void addImageSource(@NonNull String srcId, @NonNull String path, @NonNull String uid,
                               @NonNull String effectName) {
        addImageEffect(srcId, uid, path, effectName);
    }

    public void addImageSource(@NonNull String srcId, @NonNull Bitmap bitPhoto, @NonNull String uid) {
        addBitmap(srcId, bitPhoto, uid);
    }

    /**
     * Queues a TimedImage instead of loading now; createDelayedSources asks the client for the
     * bitmap through vkCreateImage when frameIndex equals its min.
     */
    public void addImageSource(@NonNull String srcId, int inFrame, int outFrame, @NonNull String uid) {
        sources.add(new TimedImage(inFrame, outFrame, srcId, uid));
    }

    public void addTextSource(@NonNull String srcId, @NonNull Bitmap bitText, @NonNull TextVertex vertex,
                              @NonNull String uid) {
        addText(srcId, bitText, vertex, uid);
    }

    public TimedVideoReader addVideoSource(@NonNull String srcId, @NonNull String path,
                                           @NonNull AdobeRangeGroup groups, int width, int height,
                                           boolean isMatte, boolean isLoop, boolean isMirror) {
        // Odd sizes are rejected before any reader is created or registered.
        if (Hand.isOdd(width)) {
            throw new IllegalArgumentException("width  of video must be even number");
        }

        if (Hand.isOdd(height)) {
            throw new IllegalArgumentException("height of video must be even number");
        }

        // Must be added before start(), which creates textures only for the readers present at
        // that time.
        UserVideoReader reader = new UserVideoReader(this, srcId, path, groups, width, height,
                isMatte, isLoop, isMirror, useSoft);
        readers.add(reader);
        sourceWithVideo(srcId);
        return reader;
    }

    public TimedVideoReader addVideoSource2(@NonNull String srcId, @NonNull String path,
                                            @NonNull AdobeRangeGroup groups, int width, int height,
                                            boolean isMatte, boolean isLoop, boolean isMirror,
                                            boolean isTimeRemap, @NonNull String tempDir,
                                            @NonNull Bitmap editable) {
        Log.e("TemplateEngine", "addVideoSource2: ");
        if (Hand.isOdd(width)) {
            throw new IllegalArgumentException("width  of video must be even number");
        }

        if (Hand.isOdd(height)) {
            throw new IllegalArgumentException("height of video must be even number");
        }
        UserVideoReader reader;
        // A time-remapped source gets an output stream path, is bound to it natively, and counts
        // toward remapVideoSourceQueueLength until makeCompleted. Otherwise the stream path is
        // empty. This variant passes tempDir on and gives false for the flag that addSingleVideo
        // sets to true.
        if (isTimeRemap) {
            remapVideoSourceQueueLength++;
            String streamPath = genVideoStreamPath(path);
            attachSequenceSource(srcId, streamPath, tempDir);
            reader = new UserVideoReader(this, srcId, path, groups, width, height,
                    isMatte, isLoop, isMirror, isTimeRemap, streamPath,
                    tempDir, this, false, useSoft);
            readers.add(reader);
            sourceWithVideo(srcId);
            return reader;
        }
        reader = new UserVideoReader(this, srcId, path, groups, width, height,
                isMatte, isLoop, isMirror, isTimeRemap, "", tempDir,
                this, false, useSoft);
        readers.add(reader);
        sourceWithVideo(srcId);
        return reader;
    }

    public TimedVideoReader addSingleVideo(@NonNull String srcId, @NonNull String path,
                                           @NonNull AdobeRangeGroup groups, int width, int height,
                                           boolean isMatte, boolean isLoop, boolean isMirror,
                                           boolean isTimeRemap, @NonNull String tempDir,
                                           @NonNull Bitmap editable) {
        Log.e("TemplateEngine", "addSingleVideo: ");
        if (Hand.isOdd(width)) {
            throw new IllegalArgumentException("width  of video must be even number");
        }

        if (Hand.isOdd(height)) {
            throw new IllegalArgumentException("height of video must be even number");
        }
        UserVideoReader reader;
        // Same flow as addVideoSource2, except that an empty tempDir is passed and the flag before
        // useSoft is true.
        if (isTimeRemap) {
            remapVideoSourceQueueLength++;
            String streamPath = genVideoStreamPath(path);
            attachSequenceSource(srcId, streamPath, "");
            reader = new UserVideoReader(this, srcId, path, groups, width, height,
                    isMatte, isLoop, isMirror, isTimeRemap, streamPath,
                    "", this, true, useSoft);
            readers.add(reader);
            sourceWithVideo(srcId);
            return reader;
        }
        reader = new UserVideoReader(this, srcId, path, groups, width, height,
                isMatte, isLoop, isMirror, isTimeRemap, "", "",
                this, true, useSoft);
        readers.add(reader);
        sourceWithVideo(srcId);
        return reader;
    }

    public void updateVideoTexture(String srcId, int texId, int min) {
        // The native texture update comes first; updateCount then counts this frame as ready,
        // which is what waitVideoReader waits for.
        updateVideo(srcId, texId, min);
        updateCount();
    }

    /**
     * Throws if footage.json decrypts to an empty string or the template has no compositions;
     * native_prepare runs before getCompCount so that the count reflects the prepared template.
     */
    public void prepare() throws Exception {
        // 加载模版可编辑文件配置信息
        String footage = Venus.decrypt(Hand.pathAt(dir, "footage.json"), key);

        if (TextUtils.isEmpty(footage)) {
            throw new IllegalArgumentException("invalid template data");
        }

        native_prepare();

        // 注意：若模版成功prepare，需要先取到合成数量不为0才可判定为数据合法否则抛出异常
        if (getCompCount() == 0) {
            throw new IllegalArgumentException("invalid template data");
        }

        // 解析模版可编辑配置信息
        JSONObject refer = new JSONObject(footage);

        // 解析内置照片素材描述信息
        JSONArray photos = refer.optJSONArray("photos");
        // 解析动态视频资源文件描述
        JSONArray videos = refer.optJSONArray("videos");
        // 解析矢量遮罩描述
        JSONArray masks = refer.optJSONArray("masks");

        // Loading order is photos, videos, masks, then webps, so built-in videos take reader slots
        // ahead of videos added after prepare().
        if (photos != null && photos.length() > 0) {
            loadInternalPhoto(photos);
        }

        if (videos != null && videos.length() > 0) {
            loadInternalVideo(videos);
        }

        if (masks != null && masks.length() > 0) {
            loadVectorMasks(masks);
        }

        // Webp assets are read only when version.greater(3, 0) holds.
        if (version.greater(3, 0)) {
            JSONArray webps = refer.optJSONArray("webps");
            if (webps != null && webps.length() > 0) {
                loadInternalWebp(webps);
            }
        }
    }

    /**
     * Must follow prepare() and every source addition. Textures are created for the readers
     * present now, and videoTexIds[i] goes to readers[i].
     */
    public void start(@NonNull Handler handler) {
        processRemapResource();
        Log.e("TemplateEngine", "start: ");
        native_start();
        isWorking = true;
        frameIndex = 0;
        // 创建视频纹理
        videoTexIds = new int[readers.size()];
        Hand.createAndroidTexture(videoTexIds);

        // 附着视频纹理至解码器
        for (int i = 0; i < readers.size(); i++) {
            readers.get(i).attach(videoTexIds[i]);
        }

        // The render loop runs on its own thread while frames are drawn on the handler's thread;
        // an exception from it goes to vkRenderError and skips vkRenderCompleted and destroy.
        new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);

            try {
                startInternal(handler);
            } catch (Exception e) {
                e.printStackTrace();
                client.vkRenderError(e);
            }
        }).start();
    }

    /**
     * Only stops the loop at its next check; startInternal then finishes, reports
     * vkRenderCompleted(false) and destroys the engine.
     */
    public void cancel() {
        isWorking = false;

        if (isAvailable()) {
            native_cancel();
        }
    }

    /**
     * Reached through updateVideoTexture; notify wakes the render-loop thread waiting in
     * waitVideoReader.
     */
    public void updateCount() {
        synchronized (monitor) {
            outVideoCount++;
            monitor.notify();
        }
    }

    /**
     * The return value of delete is ignored. The list is replaced, so a later makeStarted compares
     * against zero paths.
     */
    public void cleanTempResource() {
        for (String path : tempVideoFiles) {
            File videoFile = new File(path);
            videoFile.delete();
        }

        tempVideoFiles = new ArrayList<>(5);
    }

    /**
     * Empty paths are ignored and only the first non-empty value is kept, so this must run before
     * genVideoStreamPath first reads the directory.
     */
    public void configTempDir(String path) {
        if (path.length() == 0) {
            return;
        }

        if (tempDir.length() == 0) {
            tempDir = path;
        }
    }

    public Header getHeader() {
        return header;
    }

    @Override
    public void updateMaskPlatform(String letter, int layerId, Bitmap bitMask) {
        updateMask(letter, layerId, bitMask);
    }

    // ################## OVERRIDE ##################

    @Override
    public void destroy() {
        // release runs only while the native object is available; remapVideoSourceQueueLength is
        // reset either way.
        if (isAvailable()) {
            release();
        }

        remapVideoSourceQueueLength = 0;
    }

    @Override
    public void makeStarted() {
        // Fires vkPreprocessStart only while no remapped source has completed. Each remapped add
        // raises both numbers, so with 2 sources both are 2 until the first makeCompleted drops
        // the count to 1.
        if (this.remapVideoSourceQueueLength == this.tempVideoFiles.size()) {
            this.client.vkPreprocessStart();
            Log.e("TemplateEngine", "makeStarted: ");
        }
    }

    @Override
    public void makeProgress(double completion) {

    }

    @Override
    public void makeCompleted(@NonNull String filepath) {
        // Success is reported once the last outstanding source completes; with 2 sources, the
        // second call reaches 0.
        this.remapVideoSourceQueueLength--;

        if (this.remapVideoSourceQueueLength == 0) {
            this.client.vkPreprocessFinished(true);
            Log.e("TemplateEngine", "makeCompleted: ");
        }
    }

    @Override
    public void makeException(@NonNull Exception e) {
        // A single failure ends preprocessing as failed and is also reported as a render error.
        this.client.vkPreprocessFinished(false);
        this.client.vkRenderError(e);
        Log.e("TemplateEngine", "makeException: ");
    }

    @Override
    public void makeCanceled() {

    }

    // native function

    private native Header getTemplateHeader();

    private native Version getTemplateVersion();

    /** 创建模版实例 */
    private native void native_create(String root, String key);

    /** 销毁模版实例 */
    private native void native_destroy();

    /** 结束当前渲染 */
    private native void native_finish();

    /** 取消渲染 */
    private native void native_cancel();

    /** 准备所有可动态编辑的元素 */
    private native void native_prepare();

    /** 启动模版渲染 */
    private native void native_start();

    /**
     * 标记图层使用视频源
     *
     * @param srcId 对应模版图层ID
     */
    private native void sourceWithVideo(String srcId);

    /** 添加图片编辑资源 */
    private native void addBitmap(String srcId, Bitmap bitPhoto, String uid);

    /** 添加带效果图片资源 */
    private native void addImageEffect(String srcId, String uid, String path, String effect);

    /** 添加图片编辑资源 */
    private native void addImage(String srcId, String path, String uid);

    private native void addText(String srcId, Bitmap bitText, TextVertex vertex, String uid);

    /** 获取合成数量 */
    private native int getCompCount();

    /**
     * 获取可编辑图片资源的入屏
     *
     * @return 返回 0 表示立即添加
     */
    private native int getFirstFrame(String srcId);

    /** 加载解析WEBP动态资源 */
    private native void addWebp(String srcId, String path, int inFrame, int outFrame);

    /** 解码WEBP动态资源的当前帧 */
    private native void decodeWebpAnimations(int frameIndex);

    // ################## 动态遮罩相关 ##################
    private native long openMaskShape();

    private native String readMaskShape(long native_ptr, String filename);

    private native void closeMaskShape(long native_ptr);

    public native void updateMask(String letter, int layerId, Bitmap bitMask);

    // ################## 集成化资源更新 ##################

    public native void attachSequenceSource(String srcId, String stream, String tempDir);

    public native void setSurface(@NonNull Surface surface, boolean gif, boolean recordable);

    public native void addWatermark(@NonNull Bitmap bitmap, float x, float y, float scale);

    public native void removeVideoSequence(long ptr);

    public native long createVideoSequence(Surface surface, String stream, boolean outer, boolean recordable);

    public native void updateVideoStride(long ptr, int min, int max);

    public native void drawVideoSequence(long ptr, int texId, long monoTime);

    public native void saveVideoSequence(long ptr, ByteBuffer buffer, int width, int height, int stride, long monoTime);

    public native void updateVideoTransform(long ptr, int width, int height, int rotation, float x, float y, float scaleX, float scaleY, float alpha);

    public native void addVideoAdjustTransform(long ptr, int width, int height, float x, float y, float scaleX, float scaleY, float alpha);

    public native void createVideoTexture3(String srcId, int texId, int width, int height, boolean outer, boolean recordable, long ptr);

    public native void updateVideoSize(String srcId, int width, int height);

    public native void updateVideoMatrix4(String srcId, int texId, int min, int max, float a, float b, float c, float d,float alpha);

    public native void addVideoAdjustMatrix4(String srcId, int width, int height, float a, float b, float c, float d, float alpha);

    public native void createVideoTexture2(String srcId, int texId, int width, int height, boolean outer, boolean recordable, String engine, long ptr);

    public native void createVideoTexture(String srcId, int texId, int width, int height, boolean isMatte, boolean recordable);

    private native void updateVideo(String srcId, int texId, int min);

    private native void renderFrame();


    public boolean is3DLayerBySrcId(String srcId) {
        return is3DLayer(srcId);
    }

    private native boolean is3DLayer(String srcId);

    public native boolean createJustNow(@NonNull String srcId, int inFrame);


}
