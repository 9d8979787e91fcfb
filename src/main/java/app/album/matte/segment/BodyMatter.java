/*
 * Runs the stages of cutting a person out of an image, and reports each outcome by posting a task
 * or notifier to one handler. matteImage checks the source file for existence, type and a minimum
 * of 48 pixels per side, converts a GIF to JPEG, then hands the file to a CompressTask on a pool
 * thread with a SegmentUploadCallback. segmentBody fetches the state of a segment job by id. When
 * that job is complete, cutImage downloads the result into rootDir, and CacheListener may merge it
 * with the original before passing it to MatteResultCallback. Each entry point returns a
 * Cancelable.Flow that later stages are composed into.
 */
package app.album.matte.segment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.album.AlbumService;
import com.prilanor.android.module.api.AlbumAPI;
import com.selvinor.SelneLio.common.helper.human_body.HumanBodyHttpClient;

import java.io.File;
import java.util.Objects;

import app.download.DownloadManager;
import app.file.util.FileUtils;
import app.handler.SystemInfo;
import app.image.BitmapUtils;
import app.log2.Logger;
import app.media.api.MatteStore;
import app.player.task.ThreadPools;
import app.upload.compress.CompressRegistry;
import download.listener.TaskListener;

public class BodyMatter {

    public final ViewComponent viewComponent;

    public final MatteStageListener dataSource;

    public final DownloadManager cacheManager;

    public final HumanBodyHttpClient httpClient;

    /**
     * Target size for loading bitmaps, set once to the mean of screen width and height; for
     * example 1080 by 2400 gives (2400 + 1080) / 2 = 1740.
     */
    public final int cutSize;

    /**
     * Never null after construction because it falls back to a main-looper handler, so every
     * notifier and task in this class runs on this handler's thread.
     */
    public final Handler handler;

    @AutoWired
    public transient AlbumAPI albumApi = AlbumService.INSTANCE;

    public final String rootDir;

    public final String outputDir;

    public String tag = "";

    /**
     * Set by matteImage only once the file passes the type and size checks; CacheListener reports
     * results under this path, not under the path it was given.
     */
    public String sourcePath = "";

    /**
     * Compared with the current time in segmentBody; a gap of more than 10000 ms stops further
     * polling.
     */
    public long lastRequestTime;

    public final MatteStore matteDb;

    public Cancelable cancelable;

    public static Cancelable segmentBody(BodyMatter owner, String originalPath, String segmentId, int mode) {
        Cancelable.Flow flow = new Cancelable.Flow();
        // When more than 10 seconds have passed since lastRequestTime, no request is sent and
        // SegmentFinishedNotifier is posted instead, which leaves the returned flow empty.
        if ((System.currentTimeMillis() - owner.lastRequestTime) > 10000) {
            owner.handler.post(new SegmentFinishedNotifier(owner));
        } else {
            HttpClientBase client = owner.httpClient;
            SegmentPollCallback callback = new SegmentPollCallback(owner, mode, flow, originalPath, segmentId);
            // Sends a GET to /segment/<segmentId> and composes the request handle into the
            // returned flow.
            flow.compose(client.engine.get(client.generateAPIUrl("/segment/" + segmentId), null, callback));
        }
        return flow;
    }

    public static Cancelable cutImage(BodyMatter owner, String originalPath, String cutImageUri, boolean isBlackMode) {
        Cancelable.Flow flow = new Cancelable.Flow();
        // A null or empty URI means there is nothing to download, so SegmentCompleteNotifier is
        // posted directly.
        if (!TextUtils.isEmpty(cutImageUri)) {
            // The file is named from the current time in milliseconds plus a fixed suffix.
            String fileName = System.currentTimeMillis() + "_" + "has_been_cut" + ".png";
            flow.compose(owner.cacheManager.enqueueSimple(owner.rootDir, fileName, owner.new CacheListener(originalPath, isBlackMode), cutImageUri));
        } else {
            owner.handler.post(new SegmentCompleteNotifier(owner));
        }
        return flow;
    }

    public BodyMatter(
            @NonNull ViewComponent viewComponent,
            @Nullable Handler handler,
            @NonNull String rootDir,
            @NonNull String outputDir,
            @NonNull MatteStageListener dataSource) {
        Logger.ofClass(this);
        // albumApi already holds AlbumService.INSTANCE here, because field initializers run before
        // the constructor body.
        this.matteDb = albumApi.getMatteDB();
        this.viewComponent = viewComponent;
        this.rootDir = rootDir;
        this.outputDir = outputDir;
        this.dataSource = dataSource;
        this.httpClient = new HumanBodyHttpClient(viewComponent.getAppContext(), handler);
        cacheManager = DownloadManager.create(viewComponent.getAppContext());
        Size2D screenSize = SystemInfo.getScreenSizeDetail(viewComponent.getAppContext(), true);
        cutSize = (screenSize.getHeight() + screenSize.getWidth()) / 2;
        this.handler = handler == null ? new Handler(Looper.getMainLooper()) : handler;
        // Both directories are created up front, so later downloads into rootDir and GIF
        // conversions into outputDir have a folder to write to.
        FileUtils.createDirectories(rootDir);
        FileUtils.createDirectories(outputDir);
    }

    public Cancelable matteImage(
            @NonNull String path,
            @NonNull String tag,
            @NonNull String platform,
            int faceScale) {
        // This flow is returned even when the input is rejected early, with nothing composed into
        // it.
        Cancelable.Flow flow = new Cancelable.Flow();
        // 1、判断系统是否支持
        if (TextUtils.isEmpty(path) || !FileUtils.pathExists(path) || !(Objects.equals(BitmapUtils.getImageType(path), "jpg") || Objects.equals(BitmapUtils.getImageType(path), "png") || Objects.equals(BitmapUtils.getImageType(path), "gif") || Objects.equals(BitmapUtils.getImageType(path), "webp"))) {
            handler.post(new SegmentStageOneTask(this));
            return flow;
        }
        // 2、判断图片大小
        Size2D imageSize = BitmapUtils.readSize(path);
        // A side under 48 pixels rejects the image; for example 40 by 600 posts
        // SegmentStageTwoTask.
        if (imageSize.getWidth() < 48 || imageSize.getHeight() < 48) {
            handler.post(new SegmentStageTwoTask(this));
            return flow;
        }
        sourcePath = path;
        // 3、格式处理
        String fileSource = path;
        // A GIF is re-encoded as a JPEG in outputDir at full size, and that file replaces the
        // source for the later steps.
        if ("gif".equals(BitmapUtils.getImageType(path))) {
            File outputFile = new File(outputDir, System.currentTimeMillis() + ".jpg");
            fileSource = BitmapUtils.convertGifToJpeg(path, imageSize.getWidth(), imageSize.getHeight(), outputFile.getAbsolutePath());
        }
        // 4、读取化缩放并压缩
        this.tag = tag;
        imageSize = BitmapUtils.readSize(fileSource);
        // Registers the mapping from the original path to the file that will actually be
        // compressed.
        CompressRegistry.Holder.INSTANCE.addFileSource(path, fileSource, null);
        SegmentUploadCallback callback = new SegmentUploadCallback(this, flow, platform, faceScale, 2);
        // Compression runs off the calling thread with cutSize as its target; results arrive
        // through the callback, which also holds the flow.
        ThreadPools.execute2(new CompressTask(this, cutSize, fileSource, callback));
        return flow;
    }


    /**
     * Receives the download started by cutImage; path is the original image, and verify asks for
     * the downloaded file to be merged with it.
     */
    public class CacheListener implements TaskListener {

        public final BodyMatter outer = BodyMatter.this;

        public String path;

        public boolean verify;

        public CacheListener(String path, boolean verify) {
            this.path = path;
            this.verify = verify;
        }

        /**
         * Start and progress updates are ignored; only onEnd acts.
         */
        @Override
        public void onStart(@NonNull CacheState state) {

        }

        @Override
        public void onTransfer(@NonNull CacheState state) {

        }

        @Override
        public void onEnd(@NonNull CacheState state) {
            if (state.isComplete()) {
                String outputFile = state.getFullAbsolutePath();
                MatteResultCallback mergeCallback = new MatteResultCallback(this);
                // In black mode the original and the downloaded grayscale image are both loaded at
                // cutSize and merged into a PNG that overwrites the downloaded file; if that save
                // fails, null is reported instead of a path.
                if (verify) {
                    Bitmap originalBitmap = BitmapUtils.loadBitmapPreserving(path, cutSize, true);
                    Bitmap cutBitmap = BitmapUtils.loadBitmapPreserving(outputFile, cutSize, false);
                    boolean success = BitmapUtils.saveMergedPng(originalBitmap, cutBitmap, outputFile);
                    mergeCallback.onValued(sourcePath, success ? outputFile : null);
                } else {
                    mergeCallback.onValued(sourcePath, outputFile);
                }
            } else {
                // Any end where the download is not complete posts SegmentRetryNotifier.
                handler.post(new SegmentRetryNotifier(this));
            }
        }
    }
}
