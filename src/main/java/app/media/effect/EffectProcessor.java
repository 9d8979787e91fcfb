/*
 * Prepares layer effects and post-processes their results. It builds per-layer effect tasks from
 * stored matte files, brings video above 15 fps down to 15 fps through the clip transcoder, and
 * merges converted video with its source. It also extracts and compresses still frames and maps a
 * detected face onto a layer's transform. The queue methods consume the list they receive from the
 * front, and each either finishes through a ConvertCallback or hands the rest to a pooled task.
 * The matte store, the transcoder and the static frame cache are shared by the methods, and
 * results reach the UI through the view component's postUI.
 */
package app.media.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.data.Size2F;
import com.prilanor.android.entity.album.MatteFile;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.bitmap.compress.CompressParams;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.module.album.AlbumService;
import com.prilanor.android.module.api.AlbumAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.motion.Transformer;
import selnelio.medialib.tpl.v2.source.Effect;

import selnelio.medialib.R;
import selnelio.medialib.http.EffectClient;
import selnelio.medialib.tpl.EffectResult;

import app.log2.Logger;
import app.media.api.MatteStore;
import app.media.clip.ClipTask;
import app.media.slice.MediaSlice;
import app.media.slice.Transformation2;
import app.media.merge.VideoMergeMaker;
import app.cache.MediaFileManager;
import app.dialog.PreferenceStore;
import app.file.util.FileUtils;
import app.media.MediaUtils;
import app.image.BitmapUtils;
import app.image.ImageInfo;
import app.image.compress.StreamProbe;
import app.image.compress.SmartCompressor;
import app.upload.compress.CompressRegistry;
import app.player.task.ThreadPools;
import app.util.AppUtils;
import app.tpl.param.TplSegment;
import editor.matte.ClipData2;
import editor.matte.LayerRenderer;
import editor.matte.MediaLayer;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EffectProcessor {
    /**
     * Maps "sourceId_timeUs_us" keys to extracted PNG paths. Because it is static, every instance
     * shares it for the life of the process, and extractFrame checks each entry against the disk
     * before reusing it.
     */
    public static final Map<String, String> frameCache = new HashMap<>();
    @AutoWired
    public transient ConfigAPI configAPI;
    @AutoWired
    public transient AlbumAPI albumAPI;
    public final Logger logger;
    @NonNull
    public final ViewComponent viewComponent;
    /**
     * A SoftReference does not keep the client reachable on its own, so the referent may be
     * cleared under memory pressure.
     */
    @NonNull
    public final SoftReference<EffectClient> clientRef;
    /**
     * One transcoder serves every frame-rate conversion, and its cancelled flag is what
     * mergeWithOriginal checks before merging.
     */
    @NonNull
    public final ClipTask transcoder;
    public final MatteStore matteDB;
    public final Handler mainHandler;
    /**
     * Resolved once from resources and reused by every failure post.
     */
    public final String failMessage;

    public EffectProcessor(@NonNull ViewComponent viewComponent, @NonNull EffectClient client) {
        this.configAPI = ConfigService.INSTANCE;
        // albumAPI has to be assigned before matteDB is read from it just below.
        this.albumAPI = AlbumService.INSTANCE;
        this.logger = Logger.ofClass(this);
        this.matteDB = this.albumAPI.getMatteDB();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.viewComponent = viewComponent;
        this.clientRef = new SoftReference<>(client);
        this.transcoder = new ClipTask(viewComponent.getAppContext(), null);
        this.failMessage = viewComponent.getAppString(R.string.tpl_common_matte_fail);
    }

    /**
     * Consumes the caller's list. The first pair is removed here and run on the thread pool as an
     * EffectResultTask, together with the shortened list, the collector and the callback. An empty
     * list reports onSkipped at once, on the calling thread.
     */
    public void processEffectQueue(
            @NonNull List<KeyValuePair<EffectHandler.EffectTask, EffectResult>> effectOrder,
            @NonNull EffectHandler.PathCollector tempDir, EffectProcessor.ConvertCallback callback) {
        if (effectOrder.isEmpty()) {
            callback.onSkipped();
        } else {
            KeyValuePair<EffectHandler.EffectTask, EffectResult> pick = effectOrder.remove(0);
            ThreadPools.execute(new EffectResultTask(this, pick, tempDir, effectOrder, callback));
        }

    }

    /**
     * Walks the list front to back, removing each task as it goes. A task above 15 fps is
     * converted to 15 fps, and the walk resumes only from that conversion's onConverted. Other
     * tasks are passed over synchronously, and onAllDone fires once the list is empty. For
     * example, fps 30 is converted and fps 15 is passed over.
     */
    @WorkerThread
    public void convertFpsQueue(List<EffectHandler.EffectTask> effectRecordList, final EffectProcessor.ConvertCallback callback) {
        if (effectRecordList.isEmpty()) {
            callback.onAllDone();
        } else {
            final EffectHandler.EffectTask record = effectRecordList.remove(0);
            File appliedFile = record.processedFile.getAbsoluteFile();
            int actualFps = record.fps;
            if (actualFps > 15) {
                this.logger.log(LoggerLevel.INFO, "------------------ 视频帧率大于15，开始转换帧率");
                this.changeFrameRate(15, appliedFile.getAbsolutePath(), new EffectProcessor.ConvertCallback() {
                    @Override
                    public void onConverted(String sourcePath, String resultPath) {
                        // After conversion, originFile holds the pre-conversion path and
                        // processedFile the converted result.
                        record.originFile = new File(sourcePath);
                        record.processedFile = new File(resultPath);
                        // Links the source path to the converted file in the compression registry
                        // before the walk moves on to the next task.
                        CompressRegistry.Holder.INSTANCE.compress(sourcePath, resultPath);
                        EffectProcessor.this.convertFpsQueue(effectRecordList, callback);
                    }

                    @Override
                    public void onAllDone() {
                        // The converter's onAllDone and onSkipped go to the interface defaults, not to the
                        // outer callback.
                        EffectProcessor.ConvertCallback.super.onAllDone();
                    }

                    @Override
                    public void onSkipped() {
                        EffectProcessor.ConvertCallback.super.onSkipped();
                    }
                });
            } else {
                this.logger.log(LoggerLevel.INFO, "------------------ 最大视频帧率：15，本视频帧率：" + actualFps + "，无需转换帧率");
                this.convertFpsQueue(effectRecordList, callback);
            }
        }

    }

    /**
     * Returns width × height × fps × (duration / 1000) × 4, or 0 when the metadata is unreadable.
     * The division is integer division, so a duration under 1000 gives 0. For 1280×720 at 30 fps
     * and duration 10000: 27,648,000 × 10 × 4 = 1,105,920,000.
     */
    public long estimateByteSize(@NonNull String path) {
        MetaData metaData = AppUtils.getMetaData(path);
        long byteSize;
        if (metaData.available()) {
            int pixelRate = metaData.width * metaData.height * metaData.fps;
            byteSize = metaData.duration / 1000 * pixelRate * 4;
        } else {
            byteSize = 0L;
        }

        return byteSize;
    }

    /*
     * 视频转换帧率
     * */
    @WorkerThread
    public void changeFrameRate(int fps, String videoPath, EffectProcessor.ConvertCallback callback) {
        // The slice keeps its own bitrate and uses the source width and height for both output and
        // surface, so only the frame rate changes. The result is written to the temp directory and
        // reported to callback through DownloadProgressListener, which is also given the source
        // path.
        this.logger.log(LoggerLevel.INFO, "------------------ 视频转换帧率：" + fps + "，帧");
        // A millisecond timestamp is the tag, so two conversions started in the same millisecond
        // get the same tag.
        String tag = String.valueOf(System.currentTimeMillis());
        MediaSlice slice = new MediaSlice(tag, videoPath);
        int bitrate = slice.outputBitrate;
        slice.outputFps = fps;
        slice.outputBitrate = bitrate;
        MetaData metaData = slice.metaData;
        slice.setOutputSize(metaData.width, metaData.height);
        slice.setSurfaceSize(metaData.width, metaData.height);
        this.transcoder.clipToDirectory(MediaFileManager.get("temp"), slice, true, new DownloadProgressListener(callback, videoPath));
    }

    /*
     * 转码后的视频与原视频副本合并
     * */
    public final void mergeWithOriginal(EffectProcessor.ConvertTask task, EffectProcessor.ProcessListener listener) {
        // If the transcoder is cancelled, the failure message is posted to the listener on the UI
        // and no merge is attempted.
        if (this.transcoder.cancelled) {
            this.viewComponent.postUI(new PathUpdateTask(listener, this.failMessage));
        } else {
            this.logger.log(LoggerLevel.INFO, "------------------ 灰度视频与原视频副本合并 ------------------");
            String converted = task.outputPath;
            /*
             *
             * 转码后的视频地址
             * */
            String source = task.sourcePath;
            /*
             *
             * 原视频地址
             * */
            String fileName = String.valueOf(System.currentTimeMillis());
            /*
             *
             *
             *
             * 初始化转码后的视频合成一下
             * */

            MetaData conMeta = AppUtils.getMetaData(converted);
            boolean conAudio = conMeta.hasAudioTrack();
            Transformation2 conTransform = new Transformation2(0, 0);
            /*
             *
             * 处理原视频的副本
             * */
            String name = String.valueOf(System.currentTimeMillis());

            MetaData srcMeta = AppUtils.getMetaData(source);
            boolean srcAudio = srcMeta.hasAudioTrack();
            Transformation2 srcTransform = new Transformation2(0, 0);
            // Merging requires equal frame rates. On a mismatch the failure message goes to the
            // listener and the method returns before any export starts.
            if (conMeta.fps != srcMeta.fps) {

                EffectProcessor.this.viewComponent.postUI(new PathUpdateTask(listener, failMessage));
                return;
            }

            VideoMergeMaker maker = new VideoMergeMaker(this.viewComponent.getAppContext(), null);
            // The source copy and the converted video are exported into the temp directory, and
            // VideoGenCallback receives this processor, the task and the listener to carry the
            // flow on.
            maker.exportVideo(MediaFileManager.get("temp"), source, converted, new VideoGenCallback(this, task, listener));
        }


    }

    /**
     * Builds one EffectTask for a layer, and expects the matte store to already hold a record for
     * the layer's path. The head matte becomes processedFile when the source has a head-segment
     * effect, the body matte otherwise, and the layer path becomes originFile. Each effect adds a
     * "segment" EffectResult, and results that share an effectId are collapsed to one.
     */
    @WorkerThread
    public final EffectHandler.EffectTask prepareEffects(@NonNull LayerRenderer<?> layer,
                                                                 @NonNull EffectHandler.PathCollector config) {
        boolean isFunctionTpl = config.functionTpl;
        boolean isHeadSegment = layer.source.hasHeadSegmentEffect();
        /*
         *
         * 有抠图特效
         * */
        String layerPath = layer.getLayerInfo().getPath();
        MatteFile matteFile = matteDB.getMatte(layerPath);
        String appliedPath = isHeadSegment ? matteFile.head : matteFile.path;
        EffectHandler.EffectTask record = new EffectHandler.EffectTask(layer);
        record.processedFile = new File(appliedPath);
        record.originFile = new File(layerPath);
        List<EffectResult> results = record.results;
        // 去重，很可能不同的特效，同一个帧值
        HashMap<String, String> procd = new HashMap<>();
        for (Effect effect : layer.source.getEffects()) {
            EffectResult result = new EffectResult();
            result.effectId = effect.onlineEffectId;
            // Metadata is re-read for each effect. A readable video is passed through unchanged
            // and flagged isLRVideo, with no frame capture.
            MetaData metaData = AppUtils.getMetaData(appliedPath);
            if (metaData.available()) { // 是视频
                result.appliedPath = appliedPath;
                result.isLRVideo = true;
            } else {
                // procd is keyed on the matte path, which does not change inside the loop. So at
                // most one capture happens per call, however many image effects the layer has.
                String filePath = procd.get(appliedPath);
                if (TextUtils.isEmpty(filePath)) {
                    // 仅在需要时截取图层画面
                    if (isFunctionTpl) {
                        filePath = captureViewFrame(layer, appliedPath);
                    } else {
                        filePath = appliedPath;
                    }
                    procd.put(appliedPath, filePath);
                }

                result.appliedPath = filePath;
            }

            result.type = "segment";
            result.setSingleHold(false);
            result.setUid(effect.uid);
            results.add(result);
        }

        // Keeps one result per effectId: a later duplicate replaces the earlier value but keeps
        // its position. So effects with ids A, B, A give [third result, B's result].
        LinkedHashMap<String, EffectResult> distinct = new LinkedHashMap<>();
        Iterator<EffectResult> iterator = results.iterator();

        while (iterator.hasNext()) {
            EffectResult result = iterator.next();
            distinct.put(result.effectId, result);
        }

        results.clear();
        results.addAll(distinct.values());
        return record;
    }

    /**
     * Swaps insPath in as the layer's source (type 1, favorite true), renders a thumbnail and
     * saves it as a PNG in temp named by source id and timestamp, then returns that path. The old
     * path, old type and the flag returned by setFavorite are put back only after rendering;
     * putting them back earlier would render the original source. The setFavorite(oldPath, true)
     * call on the matte store stays in effect.
     */
    @WorkerThread
    public String captureViewFrame(@NonNull LayerRenderer<?> layerRenderer, String insPath) {
        MediaLayer layerInfo = layerRenderer.getLayerInfo();
        String oldPath = layerInfo.getPath();
        int oldType = layerInfo.type;
        boolean oldFavorite = this.matteDB.setFavorite(oldPath, true);
        layerRenderer.getLayerInfo().setSource(insPath, 1, true);
        String filePath = MediaFileManager.get("temp", layerRenderer.source.srcId + "_" + System.currentTimeMillis() + ".png");
        Bitmap bitmap = layerRenderer.makeThumbnail(this.viewComponent.getAppContext());
        BitmapUtils.saveBitmap(filePath, bitmap, Bitmap.CompressFormat.PNG);
        layerRenderer.getLayerInfo().setSource(oldPath, oldType, oldFavorite);
        return filePath;
    }

    /**
     * Returns only the requested variant, with no fallback: head when head is true, path
     * otherwise. It returns null when there is no record or when the chosen field is empty.
     */
    public String getMattePath(String path, boolean head) {
        String mattePath = null;
        MatteFile file = this.matteDB.getMatte(path);
        if (file == null)
            return null;

        if (head && !TextUtils.isEmpty(file.head)) {
            mattePath = file.head;
        } else if (!head && !TextUtils.isEmpty(file.path)) {
            mattePath = file.path;
        }


        return mattePath;
    }

    /**
     * Scales, rotates and moves the layer so the detected face fills a target box. That box is
     * half the frame's width, centred horizontally and pushed down a quarter of the frame's
     * height. The result is written to transformMatrix in pixels and to the transformer in
     * half-frame units. FaceRectangles needs at least four entries and PoseList at least three,
     * and the negated third pose value is used as the rotation.
     */
    public static void applyFaceTransform(@NonNull LayerRenderer<?> renderer, @NonNull String videoPath,
                                          @NonNull EffectResult.DetectFaceResult faceResult,
                                          boolean compositionApplied) {
        RectF modifyFrame = new RectF();
        RectF targetFrame = new RectF();
        RectF originFrame = new RectF();
        RectF faceFrame = new RectF();
        ClipData2 slice = renderer.source;
        int width = slice.width;
        float height = slice.height;
        modifyFrame.set(0.0F, 0.0F, (float) width, height);
        MetaData metaData = AppUtils.getMetaData(videoPath);
        boolean isVideo = metaData.available();
        if (isVideo) {
            int vWidth = metaData.getDisplayWidth();
            int vHeight = metaData.getDisplayHeight();
            // With compositionApplied, only half the display width counts as the picture, using
            // integer division: 1921 gives 960.
            originFrame.set(0.0F, 0.0F, (float) (compositionApplied ? vWidth / 2 : vWidth), (float) vHeight);
        } else {
            ImageInfo imageInfo = BitmapUtils.readImageInfo(videoPath);
            // Any rotation that is not a multiple of 180, such as 90 or 270, swaps width and
            // height.
            boolean isMirror = imageInfo.rotation % 180 != 0;
            int x = isMirror ? imageInfo.height : imageInfo.width;
            int y = isMirror ? imageInfo.width : imageInfo.height;
            originFrame.set(0.0F, 0.0F, (float) x, (float) y);
        }

        // Read as left, top, width and height, in the same pixel space as originFrame, since they
        // are divided by its size below.
        int rectLeft1 = faceResult.FaceRectangles.get(0);
        int rectTop1 = faceResult.FaceRectangles.get(1);
        int rectRight = rectLeft1 + faceResult.FaceRectangles.get(2);
        int rectBottom = rectTop1 + faceResult.FaceRectangles.get(3);
        faceFrame.set(rectLeft1, rectTop1, rectRight, rectBottom);
        RectF fitFrame = new RectF();
        if (isVideo) {
            // Enlarges modifyFrame itself about its centre until it takes the picture's aspect
            // ratio and covers the original frame, so every later use of modifyFrame sees the
            // enlarged frame. Example: slice 1080×1920 with video 1920×1080 gives maxRatio 1.778
            // and scale (3.160, 1.0), so modifyFrame becomes about 3413×1920.
            PointF scale = new PointF();
            Size2D selfSize = new Size2D(originFrame);
            Size2D modifySize = new Size2D(modifyFrame);
            Size2F of2 = new Size2F(1.0F * (float) modifySize.getWidth() / (float) selfSize.getWidth(), 1.0F * (float) modifySize.getHeight() / (float) selfSize.getHeight());
            Size2F of1 = new Size2F(1.0F * (float) selfSize.getWidth() / (float) modifySize.getWidth(), 1.0F * (float) selfSize.getHeight() / (float) modifySize.getHeight());
            float maxRatio = Math.max(of2.getWidth(), of2.getHeight());
            scale.set(maxRatio * of1.getWidth(), maxRatio * of1.getHeight());
            Matrix tempMatrix = new Matrix();
            tempMatrix.setScale(scale.x, scale.y, modifyFrame.centerX(), modifyFrame.centerY());
            tempMatrix.mapRect(modifyFrame);
            fitFrame.set(modifyFrame);
        } else {
            // For images, modifyFrame stays unchanged and only fitFrame is filled from the picture
            // and frame sizes.
            AppUtils.computeFitRect2(new Size2D(originFrame), new Size2D(modifyFrame), fitFrame);
        }

        // Insets by a quarter of the width on each side, then moves down a quarter of the height.
        // For an unenlarged 1080×1920 frame the target is left 270, right 810, top 480, bottom
        // 2400.
        int off = (int) (0.25F * modifyFrame.width());
        targetFrame.set(modifyFrame);
        targetFrame.inset((float) off, 0.0F);
        targetFrame.offset(0.0F, 0.25F * modifyFrame.height());
        // Turns the face edges into fractions of the picture, which are then placed inside
        // fitFrame.
        float fx1 = faceFrame.left / originFrame.width();
        float fy1 = faceFrame.top / originFrame.height();
        float fx2 = faceFrame.right / originFrame.width();
        float fy2 = faceFrame.bottom / originFrame.height();
        RectF relativelyFaceFrame = new RectF();
        float modifyWidth = fitFrame.width();
        float modifyHeight = fitFrame.height();
        relativelyFaceFrame.set(fx1 * modifyWidth, fy1 * modifyHeight, fx2 * modifyWidth, fy2 * modifyHeight);
        relativelyFaceFrame.offset(fitFrame.left, fitFrame.top);
        float angle = -Float.parseFloat(faceResult.PoseList.get(2));
        Matrix tempMatrix = new Matrix();
        // Makes the face as wide as targetFrame, which is about half of modifyFrame's width.
        float factor = targetFrame.width() / relativelyFaceFrame.width();
        float centerX = modifyFrame.centerX();
        float centerY = modifyFrame.centerY();
        tempMatrix.setScale(factor, factor, centerX, centerY);
        tempMatrix.postRotate(angle, modifyFrame.centerX(), modifyFrame.centerY());
        tempMatrix.mapRect(relativelyFaceFrame);
        // Half of how far modifyFrame grew vertically past the slice height. It is zero whenever
        // modifyFrame was not enlarged, as with images.
        float extraOff = (modifyFrame.height() - height) / 2.0F;
        // dy puts the transformed face's top at the target top plus extraOff, and dx centres the
        // face horizontally on the target.
        float dy = targetFrame.top + extraOff - relativelyFaceFrame.top;
        float dx = targetFrame.centerX() - relativelyFaceFrame.centerX();
        // Applies the same scale and rotation as the probe matrix, then the translation, so the
        // face lands in targetFrame.
        Matrix modifyMatrix = new Matrix();
        modifyMatrix.setScale(factor, factor, centerX, centerY);
        modifyMatrix.postRotate(angle, modifyFrame.centerX(), modifyFrame.centerY());
        modifyMatrix.postTranslate(dx, dy);
        renderer.transformMatrix.set(modifyMatrix);
        Transformer transformer = renderer.transformer;
        transformer.reset();
        transformer.scale(factor, factor);
        transformer.rotate(angle);
        // Divides the translation by half of modifyFrame's width and height, so a shift of half
        // the frame becomes 1.0. For example, dx 540 on a 1080-wide frame gives 1.0.
        transformer.translate(dx / (modifyFrame.width() / 2.0F), dy / (modifyFrame.height() / 2.0F));
    }

    /**
     * Reads the JSON that saveFaceResult stored under "FACE_DETECT_" plus the path, and returns
     * null when nothing is stored. The path must therefore match the key used when saving, which
     * resolveMatte sets to the matte's head path.
     */
    @Nullable
    public static EffectResult.DetectFaceResult loadFaceResult(@NonNull String path) {
        String json = (String) PreferenceStore.getValue(String.format("FACE_DETECT_%s", path), String.class);
        return TextUtils.isEmpty(json) ? null : (EffectResult.DetectFaceResult) SerializeKits.fromJson(json, EffectResult.DetectFaceResult.class);
    }

    /**
     * Uses only the first detected face and does nothing when none was detected. It measures
     * against appliedPath when set, or path otherwise, and passes isLRVideo so a flagged video
     * counts only half its width.
     */
    public void applyFaceDetection(@NonNull LayerRenderer<?> renderer, @NonNull EffectResult result) {
        if (!result.detectFaceResult.isEmpty()) {
            String appliedPath = result.appliedPath == null ? result.path : result.appliedPath;
            boolean isConvertedLR = result.isLRVideo;
            applyFaceTransform(renderer, appliedPath, result.detectFaceResult.get(0), isConvertedLR);
        }

    }

    /**
     * True only when path is itself the record's path or head file. A path that merely maps to a
     * record gives false unless it equals one of those two.
     */
    public boolean isMatteFile(String path) {
        MatteFile file = this.matteDB.getMatte(path);
        if (file == null)
            return false;
        else
            return TextUtils.equals(path, file.path) || TextUtils.equals(path, file.head);
    }

    /**
     * Returns the head file when isSeli is true and the body path otherwise. It first loads a
     * missing record, or reloads one whose chosen file is absent or not on disk; that reload is
     * keyed by the record's origin, not originalPath. When no record results, convertedPath is
     * returned. After each load the first face result, if any, is saved under the record's head
     * path whatever isSeli is.
     */
    public final String resolveMatte(String originalPath, String convertedPath, boolean isSeli, @NonNull EffectResult effectResult) {
        MatteFile matteFile = this.matteDB.getMatte(originalPath);
        if (matteFile == null) {
            matteFile = this.matteDB.loadMatte(originalPath, convertedPath, isSeli);
            if (!effectResult.detectFaceResult.isEmpty() && matteFile != null) {
                this.saveFaceResult(effectResult.detectFaceResult.get(0), matteFile.head);
            }
        } else {
            String matteUid = matteFile.origin;
            boolean exists;
            if (isSeli) {
                exists = !TextUtils.isEmpty(matteFile.head) && FileUtils.pathExists(matteFile.head);
            } else {
                exists = !TextUtils.isEmpty(matteFile.path) && FileUtils.pathExists(matteFile.path);
            }

            if (!exists) {
                matteFile = this.matteDB.loadMatte(matteUid, convertedPath, isSeli);
                if (!effectResult.detectFaceResult.isEmpty() && matteFile != null) {
                    this.saveFaceResult(effectResult.detectFaceResult.get(0), matteFile.head);
                }
            }
        }

        return matteFile != null ? (isSeli ? matteFile.head : matteFile.path) : convertedPath;
    }

    /**
     * Saves the segment's frame as a PNG and returns its path, or "" when the frame or the save
     * fails; an empty result is not cached. The time is remap frames at the loader's frame rate,
     * turned into milliseconds, rounded, then converted to microseconds. For example, remap 45 at
     * 30 fps is 1500 ms, which gives 1,500,000 us and the key id_1500000_us.
     */
    @WorkerThread
    public String extractFrame(@NonNull MediaMetadataRetriever retriever, @NonNull LayerRenderer<?> rer,
                               @NonNull TplSegment segment, boolean isConvert) {
        String key = rer.getSourceId();
        float timeRemap = segment.remap;
        float nlRemap = 1000.0F / segment.loader.info.frameRate * timeRemap;
        int timeUs = Math.round(nlRemap) * 1000;
        String cacheKey = key + "_" + timeUs + "_us";
        Map<String, String> cache = frameCache;
        String imagePath = cache.get(cacheKey);
        // 没有缓存或缓存文件已不存在时重新取帧
        if (TextUtils.isEmpty(imagePath) || !FileUtils.pathExists(imagePath)) {
            boolean oldFavorite = this.matteDB.setFavorite(key, true);
            Bitmap bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
            if (bitmap == null) {
                return "";
            }
            // When setFavorite returned true, the frame is split into its left half and an equally
            // wide part right after it. The two are merged by saveMergedPng and decoded back, and
            // an odd width drops the last column.
            if (oldFavorite) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Bitmap image1 = Bitmap.createBitmap(bitmap, 0, 0, width / 2, height);
                int left = image1.getWidth();
                Bitmap image2 = Bitmap.createBitmap(bitmap, left, 0, left, image1.getHeight());
                String filePath = MediaFileManager.generate("temp", "png");
                if (BitmapUtils.saveMergedPng(image1, image2, filePath)) {
                    bitmap = BitmapFactory.decodeFile(filePath);
                } else {
                    bitmap = null;
                }
            }

            String outputPath = MediaFileManager.get("temp") + System.currentTimeMillis() + ".png";
            if (!BitmapUtils.saveBitmap(outputPath, bitmap, Bitmap.CompressFormat.PNG)) {
                imagePath = "";
            } else {
                // For conversions, the saved frame is rendered through the layer again, and the
                // render's path is what gets cached and returned.
                if (isConvert) {
                    outputPath = this.captureViewFrame(rer, outputPath);
                }

                cache.put(cacheKey, outputPath);
                imagePath = outputPath;
            }

            return imagePath;
        } else {
            return imagePath;
        }
    }

    /**
     * Produces a copy of the image in temp and returns its path, or null after any exception. The
     * copy is recompressed only when the file exceeds 2,097,152 bytes (2 MiB) or its longer side
     * exceeds 2000 px. The original-to-copy pair is registered with its params, which are null for
     * a plain copy. For example, a 1 MB 2400×1600 image is compressed because of its size in
     * pixels, while a 1.5 MB 1600×1200 image is only copied.
     */
    @WorkerThread
    public String compressImage(String path) {
        try {
            String tempPath = MediaFileManager.get("temp", String.valueOf(System.currentTimeMillis()));
            String type = "";
            // The MIME type comes from a bounds-only decode. Non-images and undecodable files keep
            // an empty type and take the plain copy path.
            if (MediaUtils.isImage(path)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                if (options.outMimeType != null)
                    type = options.outMimeType;
            }

            String lower = type.toLowerCase(Locale.ROOT);
            String workPath;
            if (lower.contains("gif")) {
                Size2D size = BitmapUtils.readSize(path);
                String jpegPath = MediaFileManager.get("temp", System.currentTimeMillis() + ".jpg");
                workPath = BitmapUtils.convertGifToJpeg(path, size.getWidth(), size.getHeight(), jpegPath);
            } else if (lower.contains("webp") || lower.contains("heic") || lower.contains("heif")) {
                Bitmap bitmap = BitmapUtils.loadBitmap(path, 2000);
                workPath = MediaFileManager.get("temp", System.currentTimeMillis() + ".jpg");
                boolean result = BitmapUtils.saveBitmap(workPath, bitmap, Bitmap.CompressFormat.JPEG);
                if (!result) {
                    this.logger.log(LoggerLevel.ERROR, "BitmapKits.save2Disk(tempPath,bitmap, Bitmap.CompressFormat.JPEG) failed, tempPath = " + workPath);
                    workPath = path;
                }
            } else {
                workPath = path;
            }

            long realSize = FileUtils.getTotalSize(workPath);
            long compressSize = 2097152L;
            boolean realOver = realSize > compressSize;
            ImageInfo imageInfo = BitmapUtils.readImageInfo(workPath);
            boolean maxOver = Math.max(imageInfo.width, imageInfo.height) > 2000;
            CompressParams params;
            if (!realOver && !maxOver) {
                FileUtils.copyFile(workPath, tempPath);
                params = null;
            } else {
                logger.log(LoggerLevel.ERROR, "图片尺寸过大：" + workPath);
                params = new CompressParams();
                params.baseDimension = 2000;
                params.compressedBytes = compressSize;
                // 进行实际压缩
                StreamProbe streamProbe = SmartCompressor.compressSmart(workPath, params);
                // The compressed stream is kept only when it meets the params' limits and writes
                // out. Otherwise the uncompressed file is copied, and the registry still receives
                // the non-null params.
                if (streamProbe != null && streamProbe.isWithinLimits(params)) {
                    if (!FileUtils.writeStream(streamProbe.stream, tempPath)) {
                        FileUtils.copyFile(workPath, tempPath);
                    }
                } else {
                    FileUtils.copyFile(workPath, tempPath);
                }
            }

            CompressRegistry.Holder.INSTANCE.addFileSource(path, tempPath, params);
            return tempPath;
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
            return null;
        }
    }

    /**
     * Posts ApplyEffectResultTask to the UI, so the listener receives the task, including its
     * tempPath, on that thread.
     */
    public final void onFlowFinished(@NonNull EffectProcessor.ProcessListener listener, @NonNull EffectProcessor.ConvertTask task) {
        this.logger.log(LoggerLevel.INFO, "------------------ 抠像流程结束，结果：" + task.tempPath);
        this.viewComponent.postUI(new ApplyEffectResultTask(listener, task));
    }

    /**
     * Stores the result as JSON under "FACE_DETECT_" plus the given path, the same key
     * loadFaceResult reads.
     */
    public void saveFaceResult(@NonNull EffectResult.DetectFaceResult result, @NonNull String matteFile) {
        PreferenceStore.putValue(String.format("FACE_DETECT_%s", matteFile), SerializeKits.storeJson(result));
    }

    /**
     * Every method has an empty default, so an implementer overrides only the events it handles
     * and the rest are dropped.
     */
    public interface ConvertCallback {
        default void onConverted(String path, String convertPath) {
        }

        default void onAllDone() {
        }

        default void onSkipped() {
        }
    }

    /**
     * Declares no methods, so implementations carry whatever state the flow needs.
     */
    public interface ProcessListener {
    }

    /**
     * value is volatile, so a write from one thread is visible to reads on another without
     * locking.
     */
    public static final class ValueHolder<VALUE> {
        @NonNull
        public volatile VALUE value;

        public ValueHolder(@NonNull VALUE data) {
            this.value = data;
        }
    }

    /**
     * appliedPath and tempPath start as empty strings rather than null. sourcePath and outputPath
     * are the two videos that mergeWithOriginal combines.
     */
    public static final class ConvertTask {
        public int rotation;
        public String sourcePath;
        public String outputPath;
        public String appliedPath;
        public String tempPath;

        public ConvertTask(int rotation, MediaFile sliceSource, String sourcePath, String outputPath) {
            this.rotation = rotation;
            this.sourcePath = sourcePath;
            this.outputPath = outputPath;
            this.appliedPath = "";
            this.tempPath = "";
        }
    }
}
