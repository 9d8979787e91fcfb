/*
 * Lets a running download report through a second task: each callback's state is copied into
 * targetTask's state before reaching the delegate. When a complete file ends at a path different
 * from sourceTask's file, it is copied there asynchronously. The delegate's onEnd then arrives
 * later through CopyCallback and StateFinishNotifier; otherwise the end is forwarded at once.
 */
package app.download;

import androidx.annotation.NonNull;

import com.prilanor.android.downloader.download.CacheState;

import app.file.util.FileUtils;

import download.listener.ForwardingListener;
import download.listener.TaskListener;

public class MirrorListener extends ForwardingListener {
    public final DownloadTask sourceTask;
    public final DownloadTask targetTask;

    public MirrorListener(DownloadManager downloader, TaskListener delegate, DownloadTask sourceTask, DownloadTask targetTask) {
        super(delegate);
        this.sourceTask = sourceTask;
        this.targetTask = targetTask;
    }

    @Override
    public void onStart(@NonNull CacheState state) {
        super.onStart(syncState(state));
    }

    /**
     * Copies status, size, length, timing and error fields but not the file identity, and returns
     * the target state, which is what the delegate receives.
     */
    public final CacheState syncState(@NonNull CacheState state) {
        CacheState targetState = targetTask.state;
        targetState.state = state.state;
        targetState.contentType = state.contentType;
        targetState.size = state.size;
        targetState.length = state.length;
        targetState.lastModified = state.lastModified;
        targetState.completed = state.completed;
        targetState.code = state.code;
        targetState.error = state.error;
        return targetState;
    }

    @Override
    public void onTransfer(@NonNull CacheState state) {
        super.onTransfer(syncState(state));
    }

    @Override
    public void onEnd(@NonNull CacheState state) {
        String targetFilePath = sourceTask.state.getFullAbsolutePath();
        if (!state.getFullAbsolutePath().equals(targetFilePath) && state.isComplete()) {
            FileUtils.copyFileAsync(state.getFullAbsolutePath(), targetFilePath, false, new CopyCallback(this, state));
        } else {
            super.onEnd(syncState(state));
        }
    }
}
