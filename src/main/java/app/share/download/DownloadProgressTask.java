package app.share.download;

import com.prilanor.android.downloader.download.CacheState;
import com.selvinor.SelneLio.common.social.DialogShare;
import com.selvinor.SelneLio.common.social.DialogShare.ShareTaskListener;

/**
 * Runnable that pushes the current download progress of a CacheState into the share dialog's
 * progress dialog.
 */
public final class DownloadProgressTask implements Runnable {
    public final ShareTaskListener host;

    public final CacheState cacheState;

    @Override
    public final void run() {
        // Reaches the dialog through the listener's outer reference; the progress value is read
        // when run, not when the task was built.
        DialogShare dialog = this.host.this$0;
        dialog.progressDialog.updateProgress(this.cacheState.getProgress());
    }

    public DownloadProgressTask(ShareTaskListener host, CacheState cacheState) {
        this.host = host;
        this.cacheState = cacheState;
    }
}
