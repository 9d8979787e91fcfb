/*
 * Runs on the UI after prepareFootage's asynchronous unzip. It first releases the lock taken
 * before unzipping, then either passes the unzip path to the waiting callback or handles the
 * failure. On failure it shows a toast and deletes both the partial folder and the downloaded
 * archive, so the next preparation downloads again.
 */
package app.fusion;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.downloader.download.CacheState;

import app.file.util.FileUtils;

import selnelio.medialib.R;

public final class UnzipCompleteTask implements Runnable {

    public final EffectListAdapter owner;

    public final boolean success;

    public final String unzipPath;

    public final CacheState cacheState;

    public final ValueCallback callback;

    public UnzipCompleteTask(EffectListAdapter owner, boolean success,
                             String unzipPath, CacheState cacheState,
                             ValueCallback callback) {
        this.owner = owner;
        this.success = success;
        this.unzipPath = unzipPath;
        this.cacheState = cacheState;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The unlock comes before the branch, so the screen is released on both outcomes.
        owner.component.unlock();
        if (!success) {
            owner.component.showToast(owner.component.getAppString(R.string.tpl_detail_uncompress_failure));
            FileUtils.deleteFiles(true, unzipPath, cacheState.getFullAbsolutePath());
        } else {
            callback.onComplete(unzipPath);
        }
    }
}
