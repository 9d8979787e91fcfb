/*
 * Runs on the review thread to turn the paths into uploadable images, submit them with the remark
 * and route the result back. A single avatar or bgImage path goes up as it is; otherwise existing
 * videos are replaced by three extracted frames, other files pass through, and the list goes
 * through batchSnapshots while this thread waits on a latch for the resulting paths. It then
 * reuses or replaces the manager's ReviewClient, keeps one path per hash, and either reports
 * success at once, submits only the remark, or uploads files with a ReviewSubmitTask as listener.
 * The upload flow is composed into the caller's flow so that cancelling it reaches the upload.
 */
package app.review;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.upload.multiple.UploaderExtensionKt;

import app.cache.MediaFileManager;
import app.file.util.FileUtils;
import app.hash.HashUtils;
import app.image.BitmapUtils;
import app.log2.Logger;
import app.media.api.VideoMeta;
import h.d.a.d0.upload.FileEntity;
import app.util.strings.MessageFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class UploadMediaTask implements Runnable {

    public final LocalReviewManager manager;

    /**
     * The source passed to startReview (named code in the constructor); it selects the
     * direct-upload case and the upload category.
     */
    public final String type;

    /**
     * The original requested paths, handed to ReviewChainCallback so these, not the frames or
     * snapshots, are marked reviewed.
     */
    public final List paths;

    public final Cancelable.Flow flow;

    public final ViewComponent component;

    public final String remark;

    public final ValueCallback callback;

    @Override
    public final void run() {
        try {
            LocalReviewManager manager = this.manager;
            String type = this.type;
            List paths = this.paths;
            Cancelable.Flow flow = this.flow;
            ViewComponent component = this.component;
            String remark = this.remark;
            ValueCallback callback = this.callback;
            List uploadList;
            // 头像、背景图仅一张时直接上传，其余先经批量截图处理
            boolean isProfileImage = TextUtils.equals(type, "avatar") || TextUtils.equals(type, "bgImage");
            // Example: one "avatar" path, or none, goes straight to upload; two avatar paths, or
            // one "intime" path, go through the snapshot step.
            if (isProfileImage && paths.size() <= 1) {
                uploadList = paths;
            } else {
                uploadList = new LinkedList<>();
                CountDownLatch latch = new CountDownLatch(1);
                String cacheDir = MediaFileManager.get("temp");
                LinkedList<String> srcList = new LinkedList<>();
                for (String path : (List<String>) paths) {
                    // Missing files are skipped; if none remain, srcList is empty, no snapshot is
                    // requested and uploadList stays empty.
                    if (!FileUtils.pathExists(path)) {
                        continue;
                    }
                    VideoMeta videoMeta = manager.mediaKitApi.getMediaInfo(path);
                    // A file counts as video only when the metadata report an existing uri, a
                    // non-zero frame area, positive duration and fps, and a video or audio
                    // bitrate; anything else is passed on as it is.
                    boolean isVideo = FileUtils.pathExists(videoMeta.getUri())
                            && videoMeta.getWidth() * videoMeta.getHeight() > 0
                            && videoMeta.getDuration() > 0
                            && videoMeta.getFps() > 0
                            && (videoMeta.getBitrate() > 0 || videoMeta.getAudioBitrate() > 0);

                    if (isVideo) {
                        // 视频抽取三帧截图代替原视频
                        long startTime = System.currentTimeMillis();
                        // Frame extraction is logged at ERROR level, with its time cost in
                        // milliseconds at the end.
                        Logger logger = manager.logger;
                        String text = MessageFormatter.concatForLog("视频抽帧开始 path = ", path, logger);
                        LoggerLevel level = LoggerLevel.ERROR;
                        logger.log(level, text);
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(path);

                        float duration = videoMeta.getDuration();
                        // Frames are taken near one third and two thirds of the duration;
                        // getFrameAtTime takes microseconds, so the times multiplied by 1000 treat
                        // duration as milliseconds. Example: duration 9000 gives s1 = 3000 and s2
                        // = 6000, frames at 3,000,000 and 6,000,000 µs.
                        int s1 = (int)(1.0F * duration / 3.0F);
                        int s2 = Math.max(0, (int)(duration * 2.0F / 3.0F));
                        int s3 = MessageFormatter.scaleInt(s2, s1, 2, s1);
                        // The middle frame b2 is taken at s3 and the last frame b3 at s2.
                        Bitmap b1 = retriever.getFrameAtTime(s1 * 1000L);
                        Bitmap b2 = retriever.getFrameAtTime(s3 * 1000L);
                        Bitmap b3 = retriever.getFrameAtTime(s2 * 1000L);

                        // Each frame gets its own timestamped .jpg name under "temp", and joins
                        // srcList only if saving succeeds, so a video may add fewer than three
                        // images.
                        String p1 = MessageFormatter.getCachedValueWithTime(new StringBuilder(), ".jpg", "temp");
                        if (BitmapUtils.saveBitmap(p1, b1, Bitmap.CompressFormat.JPEG)) {
                            srcList.add(p1);
                        }
                        String p2 = MessageFormatter.getCachedValueWithTime(new StringBuilder(), ".jpg", "temp");
                        if (BitmapUtils.saveBitmap(p2, b2, Bitmap.CompressFormat.JPEG)) {
                            srcList.add(p2);
                        }
                        String p3 = MessageFormatter.getCachedValueWithTime(new StringBuilder(), ".jpg", "temp");
                        if (BitmapUtils.saveBitmap(p3, b3, Bitmap.CompressFormat.JPEG)) {
                            srcList.add(p3);
                        }
                        // The retriever is released once all three frames are taken.
                        retriever.release();
                        long diff = System.currentTimeMillis() - startTime;
                        logger = manager.logger;
                        text = "视频抽帧结束 path = " + path + ", cost " + diff + "ms";
                        logger.log(level, text);
                    } else {
                        srcList.add(path);
                    }
                }
                int shortVideoFilterFrequency = manager.configApi.getConfig().short_video_filter_frequency;
                if (srcList.size() > 0) {
                    // The 2160 by 3840 size and the configured short-video filter frequency are
                    // passed to batchSnapshots together with the cache directory and sources.
                    Size2D size = new Size2D(2160, 3840);
                    manager.mediaKitApi.batchSnapshots(
                            cacheDir,
                            new LinkedList<>(),
                            srcList,
                            size,
                            shortVideoFilterFrequency,
                            new CollectStringsCallback(uploadList, latch));
                    try {
                        // Blocks the review thread until CollectStringsCallback counts down; an
                        // interrupt prints its trace and the task carries on with whatever
                        // uploadList holds.
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            WeakReference<ReviewClient> pageRef = manager.pageRef;
            ReviewClient client;
            // A cached client that is still alive is reused; otherwise a new one is built for this
            // component and cached.
            if (pageRef != null && pageRef.get() != null) {
                client = manager.pageRef.get();
            } else {
                client = new ReviewClient(component);
                manager.pageRef = new WeakReference<>(client);
            }
            // A live client built for another component is replaced, and the old reference
            // cleared, so results go to the current view.
            if (client.viewComponent != component) {
                client = new ReviewClient(component);
                WeakReference<ReviewClient> oldRef = manager.pageRef;
                if (oldRef != null) {
                    oldRef.clear();
                }
                manager.pageRef = new WeakReference<>(client);
            }

            ReviewChainCallback chainCallback = new ReviewChainCallback(manager, paths, callback);
            Cancelable.Flow uploadFlow = new Cancelable.Flow();
            // Keeps one upload path per hash, as startReview does for the requested paths.
            HashMap<String, String> map = new HashMap<>();
            for (String path : (List<String>) uploadList) {
                map.put(HashUtils.hash(path, false), path);
            }
            uploadList.clear();
            uploadList.addAll(map.values());
            // With nothing to upload and no remark, success is marked and delivered without any
            // submission.
            if (uploadList.isEmpty() && TextUtils.isEmpty(remark)) {
                chainCallback.onComplete(ReviewService.ReviewResult2.successResult());
            } else {
                ReviewSubmitTask uploader = new ReviewSubmitTask(client, uploadFlow, remark, type, chainCallback);
                Cancelable.Flow entityFlow = new Cancelable.Flow();
                if (uploadList.isEmpty()) {
                    // Only a remark: the uploader gets an empty list, so it submits without files.
                    uploader.onSuccess(new ArrayList<>());
                } else {
                    LinkedList<FileEntity> entities = new LinkedList<>();
                    for (String path : (List<String>) uploadList) {
                        String category;
                        // "face" and "topic" both map to "topic", and any other type, "avatar"
                        // included, to "avatar"; each entity is sent as "image". A null type
                        // throws NullPointerException here.
                        switch (type) {
                            case "intime":
                                category = "timeline";
                                break;
                            case "bgImage":
                                category = "profile";
                                break;
                            case "face":
                            case "topic":
                                category = "topic";
                                break;
                            default:
                                category = "avatar";
                                break;
                        }
                        entities.add(new FileEntity(path, "image", category));
                    }
                    // The cancelable returned by uploadMulti joins entityFlow, which joins
                    // uploadFlow, so one cancel reaches the upload.
                    entityFlow.compose(UploaderExtensionKt.uploadMulti(client.viewComponent, entities, uploader));
                }
                uploadFlow.compose(entityFlow);
            }
            // Composing into the caller's flow is what makes the flow returned by startReview
            // cancel this upload.
            flow.compose(uploadFlow);
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, leaves run() unchanged and unwrapped.
            throw sneakyThrow(throwable);
        }
    }


    public UploadMediaTask(LocalReviewManager
    
    manager, String code, List paths, Cancelable.Flow flow, ViewComponent component, String remark, ValueCallback callback) {
        super();
        this.manager = manager;
        this.type = code;
        this.paths = paths;
        this.flow = flow;
        this.component = component;
        this.remark = remark;
        this.callback = callback;
    }

    // 不经包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the type parameter lets a checked throwable pass a method that
        // declares none; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
