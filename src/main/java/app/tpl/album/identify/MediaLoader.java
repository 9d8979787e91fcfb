/*
 * Holds the state for loading template media: a queue of MediaSpec tasks, an executor slot,
 * progress counters and the loaded MediaFile objects. Worker code reports back by posting messages
 * to a Handler that runs on the main looper. A message with what 1 carries the current progress in
 * arg1, and the handler shows it in progressView as a fraction of maxProgress. A message with what
 * 2 carries a LoadResult, which is stored by layer index and registered with CompressRegistry.
 * maxProgress has to be set before any progress message is handled.
 */
package app.tpl.album.identify;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.media.content.MediaFile;

import app.media.clip.ClipTask;
import app.media.ui.overlay.LoadingDialog2;
import app.upload.compress.CompressRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 素材加载：在主线程更新加载进度，并登记加载完成的素材。
 */
public class MediaLoader {
    public @NonNull
    final ViewComponent viewComponent;
    public @NonNull
    final ClipTask thumbnailLoader;
    public final LoadingDialog2 progressView;
    /**
     * 待处理的素材任务
     */
    public final LinkedList<MediaSpec> pendingTasks = new LinkedList<>();
    public final ArrayList<MediaFile> mediaFiles = new ArrayList<>();

    /**
     * currentProgress is the latest value received in arg1, and maxProgress is the total that it
     * is divided by.
     */
    public int currentProgress;
    public int maxProgress;
    /**
     * Loaded media keyed by layer index. A later result for the same index replaces the earlier
     * one.
     */
    public final Map<Integer, MediaFile> mediaByIndex = new HashMap<>();
    public ProgressCallback progressListener = null;
    public ExecutorService executor = null;

    public interface ProgressCallback {
        void onMediaSelected(@NonNull ArrayList<MediaFile> medias);
    }

    public abstract static class AbstractProgressCallback implements ProgressCallback {

    }

    public MediaLoader(@NonNull ViewComponent viewComponent, @NonNull LoadingDialog2 progressView) {
        this.viewComponent = viewComponent;
        this.thumbnailLoader = new ClipTask(viewComponent.getAppContext(), null);
        this.progressView = progressView;
    }

    /**
     * One video to transcode for a template layer: index is the layer's slot in mediaFiles, stage
     * the task's place in the queue (its progress counts from stage * 100).
     */
    public static final class MediaSpec {
        public final int index;
        public final String path;
        public final long startMs;
        public final long duration;
        public final int fps;
        public final int width;
        public final int height;
        public final int stage;
        public final boolean audio;

        public MediaSpec(int index, String path, long startMs, long duration, int fps, int width, int height, int stage, boolean audio) {
            this.index = index;
            this.path = path;
            this.startMs = startMs;
            this.duration = duration;
            this.fps = fps;
            this.width = width;
            this.height = height;
            this.stage = stage;
            this.audio = audio;
        }
    }

    public static final class LoadResult {
        public final int index;
        public final MediaFile media;
        public final MediaSpec task;

        public LoadResult(int index, MediaFile media, MediaSpec task) {
            this.index = index;
            this.media = media;
            this.task = task;
        }
    }

    /**
     * Because this handler is bound to the main looper, messages posted from executor threads are
     * handled on the UI thread. There progressView can be updated, and the fields below change in
     * the order the messages arrive.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // 进度更新
                    currentProgress = msg.arg1;
                    // This is float division, so arg1 250 with maxProgress 400 gives 0.625 for the
                    // dialog.
                    float v = (float) currentProgress / maxProgress;
                    progressView.setProgress(v);
                    ProgressCallback callback1 = progressListener;
                    if (callback1 instanceof AbstractProgressCallback) {
                        AbstractProgressCallback callback2 = (AbstractProgressCallback) callback1;

                    }
                    break;
                case 2:
                    // 单个素材加载完成
                    Object o = msg.obj;
                    // A message whose obj is not a LoadResult changes nothing.
                    if (o instanceof LoadResult) {
                        LoadResult result = (LoadResult) o;
                        mediaByIndex.put(result.index, result.media);
                        String path = result.task.path;
                        String uri = result.media.getUri();

                        // duration is narrowed to int, so 2500 stays 2500, but values beyond the int
                        // range wrap.
                        int from = (int) (result.task.duration);
                        // Registers the task's source path against the loaded media's uri, passing
                        // 0 and the narrowed duration as the last two arguments.
                        CompressRegistry.Holder.INSTANCE.addSizedSource(path, uri, 0, from);
                    }
                    break;
            }
        }
    };

}
