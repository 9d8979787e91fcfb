/*
 * Runnable that copies the cache state's current download progress into the share-more adapter's
 * progress dialog. Each run reads the progress again, so the same instance can be posted
 * repeatedly as the download advances.
 */
package app.share.download;

import com.prilanor.android.downloader.download.CacheState;
import com.selvinor.SelneLio.common.social.RvDialogShareMoreAdapter;

public final class AdapterProgressTask implements Runnable {
    public final RvDialogShareMoreAdapter adapter;

    public final CacheState cacheState;

    @Override
    public final void run() {
        this.adapter.getProgressDialog().setProgress(this.cacheState.getProgress());
    }

    public AdapterProgressTask(RvDialogShareMoreAdapter adapter, CacheState cacheState) {
        this.adapter = adapter;
        this.cacheState = cacheState;
    }
}
