/*
 * Runnable that pushes the cache state's current progress into the share dialog's progress dialog.
 * It reads the dialog's field directly, so that progress dialog must already exist when the task
 * runs.
 */
package app.share.download;

import com.prilanor.android.downloader.download.CacheState;
import com.selvinor.SelneLio.common.social.DialogShare;

public final class DownloadProgressTask implements Runnable {
    public final DialogShare host;

    public final CacheState cacheState;

    @Override
    public final void run() {
        DialogShare dialog = this.host;
        dialog.progressDialog.setProgress(this.cacheState.getProgress());
    }

    public DownloadProgressTask(DialogShare host, CacheState cacheState) {
        this.host = host;
        this.cacheState = cacheState;
    }
}
