/*
 * Runnable that re-encodes a downloaded video with a watermark. It shows a saving indicator and
 * builds a new output path in the external cache directory. It then hands the source and output
 * paths to the adapter's media kit, with a WatermarkResultCallback holding the adapter and source
 * path to receive the outcome.
 */
package app.share.download;

import android.content.Context;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.module.common.R;
import com.selvinor.SelneLio.common.social.RvDialogShareMoreAdapter;

import java.io.File;

public final class WatermarkTask implements Runnable {
    public final RvDialogShareMoreAdapter adapter;

    public final CacheState cacheState;

    @Override
    public final void run() {
        String fullAbsolutePath = this.cacheState.getFullAbsolutePath();
        ViewComponent component = this.adapter.component;
        component.showLoading(component.getAppString(R.string.saving));
        Context appContext = this.adapter.component.getAppContext();
        // The output name is the current time in milliseconds plus ".mp4", for example <cache
        // dir>/12345.mp4, so each run writes to a new file.
        String outputPath = appContext.getExternalCacheDir().toString() + File.separator
                + System.currentTimeMillis() + ".mp4";
        // The watermark prefix comes from the adapter's config API for the adapter's context. The
        // saving indicator shown above is not hidden here.
        this.adapter.mediaKitApi.remakeWatermark(this.adapter.context, fullAbsolutePath, outputPath,
                this.adapter.configApi.getWatermarkPrefix(this.adapter.context), "", null,
                new WatermarkResultCallback(this.adapter, fullAbsolutePath));
    }

    public WatermarkTask(RvDialogShareMoreAdapter adapter, CacheState cacheState) {
        this.adapter = adapter;
        this.cacheState = cacheState;
    }
}
