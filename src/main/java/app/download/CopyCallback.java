/*
 * Hands the end of a file copy back to a mirror listener: onResult posts a StateFinishNotifier
 * with the saved listener and state to DownloadManager.mainHandler.
 */
package app.download;

import com.prilanor.android.downloader.download.CacheState;

import app.file.util.FileUtils;

public final class CopyCallback implements FileUtils.FileCallback {
    public final MirrorListener listener;
    public final CacheState state;

    public CopyCallback(MirrorListener listener, CacheState state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public final void onResult(String path, boolean success) {
        MirrorListener listener = this.listener;
        CacheState state = this.state;
        // Posting moves the delegate's onEnd onto mainHandler instead of running it inside the
        // copy callback.
        DownloadManager.mainHandler.post(new StateFinishNotifier(listener, state));
    }
}
