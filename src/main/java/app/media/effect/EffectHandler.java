/*
 * Prepares layer sources for a cloud effect pass and collects what comes back. enqueue posts a
 * FaceAliveCheckTask to a private HandlerThread. On that worker, preExecute turns each renderer
 * into EffectTasks, drops tasks whose file is missing or duplicated, and blocks until video tasks
 * finish fps conversion. uploadSources sends each distinct processed file once through
 * uploadMulti. The static segment helpers group and merge results by source srcId. dispatchResults
 * hands the final map to the TaskDispatcher, after a pure-color check when enabled. sourceConfig
 * is shared state read without a null check, so it must be set before preExecute,
 * collectSegmentTasks or dispatchResults run.
 */
package app.media.effect;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.entity.album.MatteFile;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.upload.multiple.UploaderExtensionKt;
import com.selvinor.module.tpl.v2.effect.NotEnoughFreeSpaceException;
import selnelio.medialib.tpl.v2.source.Effect;

import selnelio.medialib.R;
import selnelio.medialib.http.EffectClient;
import selnelio.medialib.tpl.EffectFile;
import selnelio.medialib.tpl.EffectResult;

import app.file.util.FileUtils;
import app.log2.Logger;
import app.media.MediaUtils;
import app.upload.compress.SourceItem;
import app.upload.compress.CompressRegistry;
import app.player.task.ThreadPools;
import h.d.a.d0.upload.FileEntity;
import app.tpl.param.TplSegment;
import editor.matte.ClipData2;
import editor.matte.LayerRenderer;
import editor.matte.MediaLayer;
import app.util.strings.MessageFormatter;
import app.util.AppUtils;
import app.media2.WatermarkManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.Nullable;

/**
 * @Description: 视频云特效流程处理类
 * 1、预执行，整理待处理的素材文件
 * 2、上传素材，汇总特效结果
 */
public class EffectHandler {
    
    /**
     * One unit of work for one renderer: a processed file to upload, the origin file used for
     * de-duplication, an optional effect, and the results gathered for it.
     */
    public static final class EffectTask {
        public final LayerRenderer<?> renderer;
        
        /**
         * Null when the task carries the plain source with no effect. Examples are the extra
         * original task in preExecute and the origin task in collectSegmentTasks. De-duplication
         * then uses "" as the effect id.
         */
        public Effect effect;
        /**
         * The file that is uploaded and grouped on in uploadSources. preExecute drops a task whose
         * processedFile is null or does not exist. For images it is the compressed copy, so it can
         * differ from originFile.
         */
        public File processedFile;
        /**
         * Its absolute path is part of the DedupKey. For compressed images it stays the imported
         * path. For single-hold frames it is the compressed frame itself, so two different frames
         * of one video are never treated as duplicates.
         */
        public File originFile;
        
        public final List<EffectFile> effectFiles = new LinkedList<>();
        
        /**
         * Filled by collectSegmentTasks. mergeSegmentResults and mergeByPath append other tasks'
         * lists into this one when they share a srcId.
         */
        public final List<EffectResult> results = new LinkedList<>();
        
        /**
         * Read from the source's metadata. For the extra original task of a non-remapped video it
         * is set only when the metadata is available, otherwise it stays 0.
         */
        public int fps;
        
        /**
         * True only for tasks built from a frame taken at a single-hold range of a time-remapped
         * video.
         */
        public boolean fromFrame;
        
        
        /**
         * Only the renderer is fixed; the creator fills in every other field.
         */
        public EffectTask(LayerRenderer<?> renderer) {
            this.renderer = renderer;
        }
    }
    
    /**
     * Holds one pass's settings together with path collection state. Callbacks passed to
     * collectPaths either run at once or wait in pendingTasks.
     */
    public static final class PathCollector {
        
        public final String taskId;
        
        public final String name;
        
        public final String extra;
        
        /**
         * When true, dispatchResults runs the pure-color check before reporting; when false,
         * results go straight to the listener.
         */
        public final boolean allowAll;
        
        public final boolean strict;
        
        /**
         * When true, time-remapped videos with selected ranges are checked against free storage
         * before any frame is extracted; failing throws NotEnoughFreeSpaceException.
         */
        public final boolean checkMemory;
        
        public final boolean keepOriginal;
        
        public final boolean autoRetry;
        
        public final String suffix;
        
        public final String label;
        
        public final int maxCount;

        /** The topic's material ids (shuffled), for face-swap effects. */
        public final LinkedList<String> materialIds = new LinkedList<>();

        /**
         * Switches the caller sets after construction; all start off. functionTpl: results use a
         * frame captured from the layer over the matte; gestureEnabled: results may follow the
         * gesture; needVerify: verify sources before upload; swapFace (with path, the face photo):
         * run the face alive check; checkBounds: check that image layers show a face.
         */
        public boolean functionTpl;
        public boolean gestureEnabled;
        public boolean needVerify;
        public boolean swapFace;
        public boolean checkBounds;
        public String path;
        
        public PathCollector(String taskId, String name, boolean allowAll, boolean strict,
                      boolean keepOriginal, String suffix, String label,
                      boolean checkMemory, boolean autoRetry, int maxCount, String extra) {
            this.taskId = taskId;
            this.name = name;
            this.allowAll = allowAll;
            this.strict = strict;
            this.keepOriginal = keepOriginal;
            this.suffix = suffix;
            this.label = label;
            this.checkMemory = checkMemory;
            this.autoRetry = autoRetry;
            this.maxCount = maxCount;
            this.extra = extra;
        }
        
        // 完整路径
        public final LinkedList<String> pendingPaths = new LinkedList<>();
        
        /**
         * Its emptiness alone decides whether collectPaths defers its callback or runs it now.
         */
        public final ArrayList<String> collectedPaths = new ArrayList<>();
        
        /**
         * Deferred CompleteTask runnables queued by collectPaths while collectedPaths is still
         * empty.
         */
        public final LinkedList<Runnable> pendingTasks = new LinkedList<>();
        
        /**
         * Wraps the callback in a CompleteTask bound to this collector, then either queues it or
         * runs it on the calling thread.
         */
        public void collectPaths(ValueCallback<ArrayList<String>> callback) {
            final CompleteTask task = new CompleteTask(this, callback);
            // An empty list counts as "not collected yet", so the callback waits until something
            // runs the queued tasks.
            if (collectedPaths.isEmpty()) {
                // 情况1：待提取没有
                pendingTasks.add(task);
            } else {
                // 情况2：待提取已经完成
                task.run();
            }
        }
    }
    
    /**
     * Option passed to TaskDispatcher.onResult. The two-argument constructor leaves level at 0.
     * dispatchResults passes null instead of an option.
     */
    public static final class TaskOption {
        public final String name;
        public final boolean force;
        
        public final int level;
        
        public TaskOption(String name, boolean force) {
            this.name = name;
            this.force = force;
            this.level = 0;
        }
        
        
        public TaskOption(String name, boolean force, int level) {
            this.name = name;
            this.force = force;
            this.level = level;
        }
    }
    
    /**
     * The renderers offered for a pass, plus excluded pairs that pair a renderer with an Integer.
     * pendingSources is renderers minus the excluded keys.
     */
    public static final class TaskBatch {
        
        public final List<LayerRenderer<?>> renderers = new LinkedList<>();
        
        public final List<KeyValuePair<LayerRenderer<?>, Integer>> excluded = new LinkedList<>();
        
        public List<LayerRenderer<?>> pendingSources() {
            // Works on a copy so renderers is untouched. List.remove(Object) removes only the
            // first equal element: renderers [A, B, A] with A excluded gives [B, A].
            final List<LayerRenderer<?>> list = new LinkedList<>(renderers);
            for (final KeyValuePair<LayerRenderer<?>, Integer> renderer : excluded) {
                list.remove(renderer.key);
            }
            return list;
        }
        
        /**
         * True when at least one non-excluded renderer has a video layer; an empty or fully
         * excluded batch gives false.
         */
        public boolean hasVideoSource() {
            final List<LayerRenderer<?>> list = pendingSources();
            for (final LayerRenderer<?> renderer : list) {
                if (renderer.getLayerInfo().isVideo()) {
                    return true;
                }
            }
            return false;
        }
    }
    
    public final Logger logger = Logger.ofClass(this);
    
    @NonNull
    public final ViewComponent component;
    
    /**
     * Bound to the looper of the thread started in the constructor; enqueue posts every pass here,
     * so passes run one after another on that thread.
     */
    @NonNull
    public final Handler handler;
    
    @NonNull
    public final TaskDispatcher listener;
    
    @NonNull
    public final EffectClient effectClient;
    
    /**
     * Shared processor built on effectClient. It is used for size estimates, frame extraction,
     * image compression, matte lookup, fps conversion and face detection.
     */
    @NonNull
    public final EffectProcessor mediaCache;
    
    @NonNull
    public final EffectDownloader frameHelper;
    
    /**
     * Added into every map given to dispatchResults; putAll lets these entries replace the
     * caller's entries that have the same key.
     */
    public final Map<String, EffectTask> pendingResults = new HashMap<>();
    
    /**
     * Loaded once from resources at construction, like retryWaitingMsg below.
     */
    public final String noSupportColorMsg;
    
    public final String retryWaitingMsg;
    
    /**
     * Must be assigned before preExecute, collectSegmentTasks or dispatchResults run, since they
     * dereference it directly.
     */
    public PathCollector sourceConfig;
    
    public EffectHandler(@NonNull ViewComponent component, @NonNull TaskDispatcher listener) {
        this.component = component;
        final HandlerThread renderThread = new HandlerThread(
            MessageFormatter.appendCurrentTime(MessageFormatter.newBuilderWith("EffectHandlerThread-")));
        // The thread must be started first: HandlerThread.getLooper returns null for a thread that
        // is not alive, and Handler would then fail.
        renderThread.start();
        handler = new Handler(renderThread.getLooper());
        this.listener = listener;
        this.effectClient = new EffectClient(component);
        this.mediaCache = new EffectProcessor(component, effectClient);
        this.frameHelper = new EffectDownloader(component);
        
        this.noSupportColorMsg = component.getAppString(R.string.tpl_edit_no_support_color_source);
        this.retryWaitingMsg = component.getAppString(R.string.tpl_common_effect_error_waiting_retry);
    }
    
    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;
    
    /**
     * 只保留含有非定格的头部分割或抠图特效的任务
     */
    public static void retainSegmentTasks(EffectHandler handler, Map<String, EffectTask> tasks) {
        // Walks with an explicit iterator so entries can be removed during the loop without
        // ConcurrentModificationException. An entry survives only if some range has a head-segment
        // or matte effect and is not single-hold. Example: ranges [r1 single-hold matte, r2 no
        // effect] give no match, so the entry is removed.
        final Iterator<Map.Entry<String, EffectTask>> iterator = tasks.entrySet().iterator();
        while (iterator.hasNext()) {
            final ClipData2 source = iterator.next().getValue().renderer.source;
            boolean keep = false;
            for (final TplSegment range : source.getRanges()) {
                final Effect effect = source.findEffect(range.uid);
                // Ranges whose uid has no effect cannot qualify and are skipped.
                if (effect == null) {
                    continue;
                }
                if ((effect.isHeadSegment() || effect.isMatte()) && !range.singleHold) {
                    keep = true;
                    break;
                }
            }
            if (!keep) {
                iterator.remove();
            }
        }
    }
    
    /**
     * 按素材 srcId 整理分割任务及其结果
     */
    public static Map<String, List<EffectTask>> collectSegmentTasks(EffectHandler handler,
                                                                    List<LayerRenderer<?>> renderers) throws Exception {
        // Handles three cases. A time-remapped video gets a frame task per single-hold range, plus
        // at most one origin task. A video without remapping gets one task carrying a result per
        // range. A non-remapped image gets one task with a single result. Remapped images and
        // other layer types add nothing.
        final HashMap<String, List<EffectTask>> groups = new HashMap<>();
        for (final LayerRenderer<?> renderer : renderers) {
            final ClipData2 source = renderer.source;
            final MediaLayer layerInfo = renderer.getLayerInfo();
            if (layerInfo.isVideo()) {
                if (source.isFixedTime()) {
                    final String importPath = renderer.getSourceId();
                    final String srcId = source.srcId;
                    final List<TplSegment> ranges = source.getRanges();
                    // Reads the shared sourceConfig, so this throws NullPointerException if it was
                    // never set.
                    final boolean checkMemory = handler.sourceConfig.checkMemory;
                    if (source.isFixedTime() && checkMemory && !source.getSelectedRanges().isEmpty()) {
                        // Bytes are divided twice by 1024 with integer division, so both sizes
                        // truncate. hasFreeSpace receives whole megabytes as an int.
                        final long sizeKb = handler.mediaCache.estimateByteSize(importPath) / 1024L;
                        final long sizeMb = sizeKb / 1024L;
                        if (!WatermarkManager.hasFreeSpace((int) sizeMb)) {
                            DecimalFormat decimalFormat = new DecimalFormat("#.0");
                            // Example: sizeKb 3,670,016 gives sizeMb 3584, which is above 1024, so
                            // 3584/1024 = 3.5 prints "3.5GB". sizeKb 512,000 gives sizeMb 500,
                            // which prints "500.0MB". Exactly 1024 MB is not above 1024 and prints
                            // "1024.0MB".
                            String sizeText = sizeMb > 1024L ? decimalFormat.format(sizeMb * 1.0F / 1024.0F) + "GB"
                                    : decimalFormat.format(sizeKb * 1.0F / 1024.0F) + "MB";
                            throw new NotEnoughFreeSpaceException(handler.component.getAppString(R.string.tpl_edit_single_hold_no_memory,
                                    sizeText));
                        }
                    }
                    // The group list is created on first use, so renderers sharing a srcId append
                    // to one list.
                    List<EffectTask> tasks = groups.get(srcId);
                    if (tasks == null) {
                        tasks = new LinkedList<>();
                        groups.put(srcId, tasks);
                    }
                    // One retriever serves all ranges of this source and is released in finally,
                    // even when frame extraction throws.
                    final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                    retriever.setDataSource(importPath);
                    // Only the first range that has no effect and is not single-hold yields the
                    // origin task. Example: ranges [hold, none, none, matte] give one frame task
                    // and one origin task; the matte range adds nothing here.
                    boolean originAdded = false;
                    for (final TplSegment range : ranges) {
                        final String uid = range.uid;
                        final Effect effect = source.findEffect(uid);
                        if (range.singleHold) {
                            // The forced loading indicator is shown once per single-hold range,
                            // before each frame extraction; nothing in this method dismisses it.
                            handler.component.showForceLoading(handler.component.getAppString(R.string.tpl_edit_take_frame));
                            final EffectTask task = new EffectTask(renderer);
                            // Passes true as the last argument, where preExecute passes false for
                            // the same kind of range.
                            final String framePath = handler.mediaCache.extractFrame(retriever, renderer, range, true);
                            final EffectResult result = new EffectResult();
                            result.srcId = srcId;
                            result.setUid(uid);
                            result.effectId = "";
                            result.type = "";
                            result.appliedPath = framePath;
                            result.setSingleHold(true);
                            result.skipPureCheck = true;
                            task.results.add(result);
                            tasks.add(task);
                        } else if (effect == null && !originAdded) {
                            final File file = new File(renderer.getSourceId());
                            final MetaData metaData = AppUtils.getMetaData(file.getAbsolutePath());
                            final EffectTask task = new EffectTask(renderer);
                            task.processedFile = file;
                            task.fps = metaData.fps;
                            task.originFile = file;
                            task.effect = null;
                            final String absolutePath = file.getAbsolutePath();
                            // For a matte file, the result points at the recorded origin file when
                            // that path exists, with an empty type. Otherwise it keeps the matte
                            // file, typed "segment" and marked as an LR video.
                            final boolean matte = handler.mediaCache.isMatteFile(absolutePath);
                            final EffectResult result = new EffectResult();
                            result.srcId = srcId;
                            result.setUid(uid);
                            result.effectId = "";
                            result.type = "";
                            if (matte) {
                                // Stays null when the matte database holds no record for this
                                // path.
                                String originPath = null;
                                final MatteFile matteFile = handler.mediaCache.matteDB.getMatte(absolutePath);
                                if (matteFile != null) {
                                    originPath = matteFile.origin;
                                }
                                if (FileUtils.pathExists(originPath)) {
                                    result.appliedPath = originPath;
                                } else {
                                    result.type = "segment";
                                    result.appliedPath = absolutePath;
                                    result.isLRVideo = true;
                                }
                            } else {
                                result.appliedPath = absolutePath;
                            }
                            result.setSingleHold(false);
                            task.results.add(result);
                            tasks.add(task);
                            originAdded = true;
                        }
                    }
                    } finally {
                        retriever.release();
                    }
                } else {
                    final String srcId = source.srcId;
                    final String importPath = renderer.getSourceId();
                    List<EffectTask> tasks = groups.get(srcId);
                    if (tasks == null) {
                        tasks = new LinkedList<>();
                        groups.put(srcId, tasks);
                    }
                    final EffectTask task = new EffectTask(renderer);
                    task.originFile = new File(importPath);
                    task.processedFile = new File(importPath);
                    // The result type carries the effect's type only for cropped or matte sources.
                    // Every range still gets a result; ranges without an effect get an empty
                    // effectId.
                    final boolean lrVideo = layerInfo.cropped || handler.mediaCache.isMatteFile(importPath);
                    for (final TplSegment range : source.getRanges()) {
                        final String uid = range.uid;
                        final Effect effect = source.findEffect(uid);
                        final EffectResult result = new EffectResult();
                        result.srcId = srcId;
                        result.setUid(uid);
                        result.effectId = effect != null ? effect.onlineEffectId : "";
                        result.type = lrVideo && effect != null ? effect.type : "";
                        result.isLRVideo = lrVideo;
                        result.appliedPath = importPath;
                        result.setSingleHold(false);
                        task.results.add(result);
                    }
                    tasks.add(task);
                }
            } else if (layerInfo.isImage() && !source.isFixedTime()) {
                final String srcId = source.srcId;
                final String importPath = renderer.getSourceId();
                List<EffectTask> tasks = groups.get(srcId);
                if (tasks == null) {
                    tasks = new LinkedList<>();
                    groups.put(srcId, tasks);
                }
                final EffectTask task = new EffectTask(renderer);
                task.originFile = new File(importPath);
                task.processedFile = new File(importPath);
                final boolean matte = handler.mediaCache.isMatteFile(importPath);
                final EffectResult result = new EffectResult();
                result.srcId = srcId;
                // The image result is not tied to any range, so its uid is empty.
                result.setUid("");
                result.effectId = "";
                result.type = matte ? "segment" : "";
                result.appliedPath = importPath;
                result.setSingleHold(false);
                task.results.add(result);
                tasks.add(task);
            }
        }
        return groups;
    }
    
    /**
     * 合并分割任务的结果，并为检测到人脸的结果记录人脸信息
     */
    public static void mergeSegmentResults(EffectHandler handler, Map<String, EffectTask> results,
                                           Map<String, List<EffectTask>> segmentTasks) {
        // First pass: for each srcId, the task already in results, or the first task inserted,
        // keeps its identity. Later tasks only donate their results, so their own files and fps
        // are dropped. Example: {s1: [T1, T2]} merged into an empty map gives {s1: T1}, with T2's
        // results appended.
        for (final Map.Entry<String, List<EffectTask>> entry : segmentTasks.entrySet()) {
            final String srcId = entry.getKey();
            for (final EffectTask task : entry.getValue()) {
                final EffectTask merged = results.get(srcId);
                if (merged == null) {
                    results.put(srcId, task);
                } else {
                    merged.results.addAll(task.results);
                }
            }
        }
        // Second pass covers every entry in results, including those that did not come from
        // segmentTasks.
        for (final Map.Entry<String, EffectTask> entry : results.entrySet()) {
            final EffectTask task = entry.getValue();
            for (final EffectResult result : task.results) {
                // The face cache is keyed by appliedPath, falling back to path when appliedPath is
                // null.
                String appliedPath = result.appliedPath;
                if (appliedPath == null) {
                    appliedPath = result.path;
                }
                final EffectResult.DetectFaceResult faceResult = EffectProcessor.loadFaceResult(appliedPath);
                if (faceResult != null) {
                    // A found face is stored as a one-element list before the processor applies it
                    // to the task's renderer.
                    final ArrayList<EffectResult.DetectFaceResult> faceResults = new ArrayList<>();
                    faceResults.add(faceResult);
                    result.detectFaceResult = faceResults;
                    handler.mediaCache.applyFaceDetection(task.renderer, result);
                }
            }
        }
    }
    
    /**
     * 上传任务的处理文件（同一路径只上传一次）
     */
    public static Cancelable uploadSources(EffectHandler handler, List<EffectTask> tasks) {
        // Uploads each distinct processed file once. The returned flow wraps the upload so the
        // caller can cancel it.
        final Cancelable.Flow flow = new Cancelable.Flow();
        // Maps each processed path to every task using it, so UploadCallback can pass one upload's
        // outcome to all tasks that share the file.
        final HashMap<String, LinkedList<EffectTask>> tasksByPath = new HashMap<>();
        for (final EffectTask task : tasks) {
            // processedFile must be non-null here; preExecute already drops tasks where it is
            // null.
            final String path = task.processedFile.getAbsolutePath();
            LinkedList<EffectTask> pathTasks = tasksByPath.get(path);
            if (pathTasks == null) {
                pathTasks = new LinkedList<>();
                tasksByPath.put(path, pathTasks);
            }
            pathTasks.add(task);
        }
        final LinkedList<FileEntity> entities = new LinkedList<>();
        for (final EffectTask task : tasks) {
            final String path = task.processedFile.getAbsolutePath();
            final boolean available = AppUtils.getMetaData(path).available();
            final boolean image = MediaUtils.isImage(path);
            final String fileType = image ? "image" : "video";
            final String mode;
            // "segment" mode is chosen only for an image whose metadata is unavailable and whose
            // source has a matte or head effect, or a face animation. Every other file is sent as
            // "effect".
            if (!available && image) {
                final ClipData2 source = task.renderer.source;
                final boolean needSegment = source.hasMatteOrHead();
                boolean faceAnim = false;
                for (final Effect effect : source.effects) {
                    if (effect.isFaceAnim()) {
                        faceAnim = true;
                        break;
                    }
                }
                if (needSegment || faceAnim) {
                    mode = "segment";
                } else {
                    mode = "effect";
                }
            } else {
                mode = "effect";
            }
            entities.add(new FileEntity(path, fileType, mode));
        }
        // Collapses entities by filePath; a later entity replaces an earlier one, so with two
        // tasks on one path the last task's mode wins. HashMap.values() then gives no defined
        // order.
        final HashMap<String, FileEntity> uniqueEntities = new HashMap<>();
        for (final FileEntity entity : entities) {
            uniqueEntities.put(entity.filePath, entity);
        }
        entities.clear();
        entities.addAll(uniqueEntities.values());
        final CompressRegistry registry = CompressRegistry.Holder.INSTANCE;
        for (final FileEntity entity : entities) {
            // Each entity gets the upload record config of the source registered for its path
            // (keyed by its compress parameters), so a recorded upload can be reused.
            final SourceItem item = registry.sources.get(entity.filePath);
            if (item != null) {
                entity.recordConfig = item.toDescriptor();
            }
        }
        // Logged at ERROR level, like every trace in this class.
        handler.logger.log(LoggerLevel.ERROR, "uploadMulti files size = " + entities.size());
        flow.compose(UploaderExtensionKt.uploadMulti(handler.component, entities,
                new UploadCallback(handler, tasksByPath, tasks, flow)));
        return flow;
    }
    
    /**
     * Starts one pass over a copy of renderers on the handler thread (face check, source filter,
     * then the listener's execute). sourceConfig must be set first; cancelling the returned flow
     * stops the pass.
     */
    public Cancelable.Flow enqueue(@NonNull List<LayerRenderer<?>> renderers) {
        final Cancelable.Flow flow = new Cancelable.Flow();
        // The renderers are copied into a new list, so the caller may change its own list after
        // enqueueing.
        handler.post(new FaceAliveCheckTask(this, flow, new LinkedList<>(renderers)));
        return flow;
    }

    /**
     * Runs on the handler thread. It blocks on a latch during fps conversion and lets
     * NotEnoughFreeSpaceException and other failures propagate to the caller.
     */
    @WorkerThread
    public List<EffectTask> preExecute(List<LayerRenderer<?>> renderers) throws Exception {
        final List<EffectTask> enqueue = new LinkedList<>();
        for (final LayerRenderer<?> renderer : renderers) {
            final ClipData2 source = renderer.source;
            final MediaLayer layerInfo = renderer.getLayerInfo();
            final LinkedList<EffectTask> effectTasks = new LinkedList<>();
            final List<TplSegment> ranges = source.getRanges();
            final List<Effect> effects = source.getEffects();
            final boolean hasTimeRemap = source.isFixedTime();
            // Reads the shared sourceConfig, which must already be set.
            final boolean checkMemory = sourceConfig.checkMemory;
            
            final String importPath = renderer.getSourceId();
            
            logger.log(LoggerLevel.ERROR, "preExecutingSource exec importPath = " + importPath);
            
            if (hasTimeRemap) {
                logger.log(LoggerLevel.ERROR, "preExecutingSource hasTimeRemap = true");
                
                if (layerInfo.isVideo()) {
                    logger.log(LoggerLevel.ERROR, "preExecutingSource video source exec");
                    if (checkMemory) {
                        if (!source.getSelectedRanges().isEmpty()) {
                            // Same size arithmetic and message formatting as in
                            // collectSegmentTasks: truncated KB and MB, with "GB" shown only above
                            // 1024 MB.
                            final long sizeKb = mediaCache.estimateByteSize(importPath) / 1024L;
                            final long sizeMb = sizeKb / 1024L;
                            if (!WatermarkManager.hasFreeSpace((int) sizeMb)) {
                                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                                String sizeText;
                                if (sizeMb > 1024L) { // 判断是否大于1GB
                                    sizeText = decimalFormat.format(sizeMb * 1.0f / 1024) + "GB";
                                }
                                else {
                                    sizeText = decimalFormat.format(sizeKb * 1.0f / 1024) + "MB";
                                }
                                throw new NotEnoughFreeSpaceException(component.getAppString(R.string.tpl_edit_single_hold_no_memory, sizeText));
                            }
                        }
                    }
                    final MediaMetadataRetriever sourceMetaData = new MediaMetadataRetriever();
                    try {
                    sourceMetaData.setDataSource(importPath);
                    for (final TplSegment range : ranges) {
                        final boolean singleHold = range.singleHold;
                        final Effect effect = source.findEffect(range.uid);
                        if (singleHold) {
                            // A frame is extracted and then compressed. A task is made only when
                            // compression returns a non-empty path, and both its files point at
                            // the compressed frame.
                            final String framePath = mediaCache.extractFrame(sourceMetaData, renderer, range, false);
                            final String compressPath = mediaCache.compressImage(framePath);
                            if (!TextUtils.isEmpty(compressPath)) {
                                final EffectTask effectTask = new EffectTask(renderer);
                                effectTask.processedFile = new File(compressPath);
                                effectTask.originFile = new File(compressPath);
                                effectTask.fromFrame = true;
                                effectTask.effect = effect;
                                effectTasks.add(effectTask);
                            }
                        } else {
                            // Every non-hold range gets a whole-source task with that range's
                            // effect, which may be null. Example: ranges [E, E, none] give three
                            // tasks, and de-duplication later leaves two, for E and "".
                            final File file = new File(importPath);
                            final MetaData metaData = AppUtils.getMetaData(file.getAbsolutePath());
                            EffectTask item = new EffectTask(renderer);
                            item.processedFile = file;
                            item.fps = metaData.fps;
                            item.originFile = file;
                            item.effect = effect;
                            effectTasks.add(item);
                        }
                    }
                    } finally {
                        sourceMetaData.release();
                    }
                    logger.log(LoggerLevel.ERROR, "preExecutingSource video source exec finish");
                } else if (layerInfo.isImage()) {
                    logger.log(LoggerLevel.ERROR, "preExecutingSource image source exec");
                    // Compresses once and reuses the result for every range; an empty path yields
                    // no task.
                    final String compressPath = mediaCache.compressImage(importPath);
                    for (TplSegment range : ranges) {
                        final Effect effect = source.findEffect(range.uid);
                        if (!TextUtils.isEmpty(compressPath)) {
                            final EffectTask task = new EffectTask(renderer);
                            task.originFile = new File(importPath);
                            task.processedFile = new File(compressPath);
                            task.effect = effect;
                            effectTasks.add(task);
                        }
                        
                    }
                    logger.log(LoggerLevel.ERROR, "preExecutingSource image source exec finish");
                }
            } else {
                logger.log(LoggerLevel.ERROR, "preExecutingSource hasTimeRemap = false");
                if (layerInfo.isVideo()) {
                    logger.log(LoggerLevel.ERROR, "preExecutingSource video source exec");
                    // Without remapping, tasks follow the source's effect list rather than its
                    // ranges, one task per effect.
                    for (Effect effect : effects) {
                        final EffectTask task;
                        task = new EffectTask(renderer);
                        
                        final MetaData metaData = AppUtils.getMetaData(importPath);
                        task.processedFile = new File(importPath);
                        task.originFile = new File(importPath);
                        task.fps = metaData.fps;
                        task.effect = effect;
                        effectTasks.add(task);
                    }
                    logger.log(LoggerLevel.ERROR, "preExecutingSource video source exec finish");
                } else if (layerInfo.isImage()) {
                    logger.log(LoggerLevel.ERROR, "preExecutingSource image source exec");
                    
                    final String compressPath = mediaCache.compressImage(importPath);
                    for (Effect effect : effects) {
                        if (!TextUtils.isEmpty(compressPath)) {
                            final EffectTask task = new EffectTask(renderer);
                            task.originFile = new File(importPath);
                            task.processedFile = new File(compressPath);
                            task.effect = effect;
                            effectTasks.add(task);
                        }
                    }
                    logger.log(LoggerLevel.ERROR, "preExecutingSource image source exec finish");
                }

                // 额外添加一个不带特效的原始素材任务
                final EffectTask task = new EffectTask(renderer);
                if (MediaUtils.isImage(importPath)) {
                    // The image is compressed again here for the effect-free task, separately from
                    // the call above.
                    final String compressPath = mediaCache.compressImage(importPath);
                    task.processedFile = new File(compressPath);
                    task.originFile = new File(importPath);
                    // 记录图片的压缩参数
                    CompressRegistry instance = CompressRegistry.Holder.INSTANCE;

                    // The registry is a process-wide singleton, so the write is made under its
                    // monitor.
                    synchronized (instance) {
                        instance.addFileSource(importPath, importPath, instance.paramsForKey(importPath));
                    }
                } else {
                    task.processedFile = new File(importPath);
                    task.originFile = new File(importPath);
                    final MetaData metaData = AppUtils.getMetaData(importPath);
                    if (metaData.available()) {
                        task.fps = metaData.fps;
                    }
                }

                effectTasks.add(task);
            }
            
            // 去掉处理文件不存在的任务
            for (final EffectTask effectTask : effectTasks) {
                // A task without an existing processed file is dropped instead of failing later in
                // upload.
                if (effectTask.processedFile == null || !FileUtils.filesExist(effectTask.processedFile)) {
                    continue;
                }
                enqueue.add(effectTask);
            }
        }
        
        // 移除重复的
        final List<EffectTask> repeat = new LinkedList<>();
        // The key is srcId, origin absolute path and effect id ("" for no effect), and the first
        // task with a key wins. histories is a list, so each contains check is linear and the pass
        // grows quadratically with the task count.
        final List<DedupKey> histories = new LinkedList<>();
        for (final EffectTask task : enqueue) {
            final String srcId = task.renderer.source.srcId;
            final String hash = task.originFile.getAbsolutePath();
            final String effectId = task.effect != null ? task.effect.onlineEffectId : "";
            
            final DedupKey dedupKey = new DedupKey(srcId, hash, effectId);
            if (histories.contains(dedupKey)) {
                repeat.add(task);
            } else {
                histories.add(dedupKey);
            }
        }
        
        // EffectTask does not override equals, so removeAll removes exactly the duplicate
        // instances collected above.
        enqueue.removeAll(repeat);
        
        // 视频任务需等待帧率处理完成
        final LinkedList<EffectTask> videoTasks = new LinkedList<>();
        for (final EffectTask enqueuedTask : enqueue) {
            // Selection is by the renderer's layer type, so frame tasks cut from a video source
            // are included too.
            if (!enqueuedTask.renderer.getLayerInfo().isVideo()) {
                continue;
            }
            videoTasks.add(enqueuedTask);
        }
        
        if (!videoTasks.isEmpty()) {
            logger.log(LoggerLevel.ERROR, "preExecutingSource handle video for changing fps");
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            mediaCache.convertFpsQueue(videoTasks, new EffectProcessor.ConvertCallback() {
                @Override
                public void onAllDone() {
                    countDownLatch.countDown();
                }
            });
            // await has no timeout, so this thread waits until convertFpsQueue calls onAllDone.
            countDownLatch.await();
            logger.log(LoggerLevel.ERROR, "preExecutingSource handle video for changing fps finish");
        }
        
        return enqueue;
    }
    
    /**
     * Mutates the caller's map by adding pendingResults. With allowAll, the check runs on
     * ThreadPools and the callback reports later. Otherwise the listener is called at once on this
     * thread with a null option.
     */
    public final void dispatchResults(@NonNull Map<String, EffectTask> results) {
        results.putAll(pendingResults);
        if (sourceConfig.allowAll) {
            final LinkedList<String> list = new LinkedList<>();
            for (final Map.Entry<String, EffectTask> entry : results.entrySet()) {
                for (final EffectResult result : entry.getValue().results) {
                    // One path per result: appliedPath, or path when appliedPath is null or empty.
                    list.add(TextUtils.isEmpty(result.appliedPath) ? result.path : result.appliedPath);
                }
            }
            logger.log(LoggerLevel.ERROR, "handle effect result check pure color");
            final PureColorCallback callback = new PureColorCallback(this, results);
            ThreadPools.execute(new PureColorCheckTask(mediaCache, list, callback));
        } else {
            listener.onResult(results, null);
        }
    }
    
    /**
     * Groups by the renderer source's srcId. The first task met in HashMap order keeps its
     * identity and gets later tasks' results appended, which also changes that task inside the
     * input map. Example: {a: T1(s1), b: T2(s1), c: T3(s2)} gives {s1: T1+T2 results, s2: T3}.
     */
    public final Map<String, EffectTask> mergeByPath(@NonNull Map<String, EffectTask> results) {
        final HashMap<String, EffectTask> groups = new HashMap<>();
        for (Map.Entry<String, EffectTask> entry : results.entrySet()) {
            EffectTask task = entry.getValue();
            final String srcId = task.renderer.source.srcId;
            EffectTask net = groups.get(srcId);
            if (net == null) {
                groups.put(srcId, task);
            } else {
                net.results.addAll(task.results);
            }
        }
        return groups;
    }
    
    /**
     * Callbacks from this handler to its owner: start takes a batch, execute processes it with a
     * ProcessCallback, and onResult receives the final results.
     */
    public interface TaskDispatcher {
    
        void start(@NonNull TaskBatch batch);
    
        void onResult(@NonNull Map<String, EffectTask> results, @Nullable TaskOption option);
    
        void execute(@NonNull TaskBatch batch, @NonNull ProcessCallback callback);
    }
    
    public interface ProcessCallback {

        /** The user confirmed the batch: its sources are verified next. */
        void scheduleVerify();
    }
    
    /**
     * Value key for de-duplication in preExecute, with equality over all three fields.
     */
    public static final class DedupKey {
        public DedupKey(String srcId, String path, String effectId) {
            this.srcId = srcId;
            this.path = path;
            this.effectId = effectId;
        }
        
        public final String srcId;
        public final String path;
        public final String effectId;
        
        /**
         * Uses Objects.equals, so two null fields compare equal; subclasses never match because
         * getClass must be identical.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            DedupKey dedupKey = (DedupKey) o;
            return Objects.equals(srcId, dedupKey.srcId) && Objects.equals(path, dedupKey.path) && Objects.equals(effectId, dedupKey.effectId);
        }
        
        /**
         * Hashes the same three fields as equals, keeping the two consistent for hash-based
         * collections.
         */
        @Override
        public int hashCode() {
            return Objects.hash(srcId, path, effectId);
        }
    }
}
