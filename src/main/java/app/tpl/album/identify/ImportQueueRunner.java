/*
 * Advances the MediaLoader queue by one step each time it runs. While specs remain, it takes the
 * first one and submits a TranscodeTask to a single-thread executor. That task's completion hook,
 * ProgressPostTask, posts a new ImportQueueRunner back to the handler, so items are transcoded one
 * at a time. When the queue is empty, it closes the progress view, merges the results and reports
 * the final list.
 */
package app.tpl.album.identify;

import com.prilanor.android.media.content.MediaFile;

import tpl.rect.ui.TplMediaCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImportQueueRunner implements Runnable {
    public final MediaLoader queue;

    public ImportQueueRunner(MediaLoader queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        // 检查待处理任务情况
        if (queue.pendingTasks.isEmpty()) {
            // 所有任务完成
            queue.progressView.dismiss();

            // 根据索引更新媒体文件列表
            for (Map.Entry<Integer, MediaFile> entry : queue.mediaByIndex.entrySet()) {
                Integer index = entry.getKey();
                MediaFile media = entry.getValue();
                // Each key in mediaByIndex must be a valid position in mediaFiles, because set
                // replaces in place and throws for an index outside the list.
                queue.mediaFiles.set(index, media);
            }

            // 通知完成
            MediaLoader.ProgressCallback callback = queue.progressListener;
            if (callback != null) {
                ArrayList<MediaFile> mediaFiles = queue.mediaFiles;
                callback.onMediaSelected(mediaFiles);
            }
        } else {
            // 取出下一个任务开始处理
            MediaLoader.MediaSpec nextTask = queue.pendingTasks.pollFirst();
            if (nextTask != null) {
                ProgressPostTask currentRunner;
                currentRunner = new ProgressPostTask(queue);

                // 转码
                TranscodeTask runner = new TranscodeTask(
                        queue, nextTask, currentRunner);

                ExecutorService cur = queue.executor;
                if (cur == null || cur.isShutdown() || cur.isTerminated()) {
                    cur = queue.executor = Executors.newSingleThreadExecutor();
                }

                cur.submit(runner);
            }
        }
    }
}
