/*
 * Copies a download's progress from its CacheState into the share dialog's progress dialog. The
 * value is read when the task runs, which makes it suitable for posting to another thread.
 */
package share.dialog.callbacks;

import com.prilanor.android.downloader.download.CacheState;
import com.selvinor.SelneLio.module.template.share.ShareDialog;

public final class ProgressUpdateTask implements Runnable {
    public final ShareDialog dialog;
    public final CacheState cacheState;

    public ProgressUpdateTask(ShareDialog shareDialog, CacheState cacheState2) {
        this.dialog = shareDialog;
        this.cacheState = cacheState2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ShareDialog dialog = this.dialog;
        CacheState cacheState = this.cacheState;
        // Both the dialog and the cache state are fixed at construction. Only the progress value
        // is read at run time.
        dialog.getProgressDialog().setProgress(cacheState.getProgress());
    }
}
