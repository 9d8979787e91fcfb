package share.dialog.callbacks;

import android.content.Context;

import app.file.util.FileUtils;
import app.log2.Logger;

import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.MediaKitAPI;
import com.prilanor.android.module.common.R;
import com.selvinor.SelneLio.module.template.share.ShareDialog;

import java.io.File;
import java.util.Objects;

/**
 * Makes a watermarked copy of a downloaded video. It shows a saving indicator, builds an output
 * path in the external cache, and calls MediaKitAPI.remakeWatermark with the source path, the
 * output path and the config watermark prefix. The completion goes to ShareSaveCallback, which
 * receives the dialog and the original path.
 */
public final class SaveVideoTask implements Runnable {
    public final ShareDialog dialog;
    public final CacheState cacheState;

    public SaveVideoTask(ShareDialog shareDialog, CacheState cacheState2) {
        this.dialog = shareDialog;
        this.cacheState = cacheState2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ShareDialog dialog = this.dialog;
        // The source is the full absolute path recorded in the download's CacheState.
        String fullAbsolutePath = cacheState.getFullAbsolutePath();
        // The indicator appears before the API checks below, so a missing API throws while the
        // indicator is already showing.
        dialog.getComponent().showLoading(dialog.getComponent().getAppString(R.string.saving));
        MediaKitAPI mediaKitAPI = dialog.getMediaKitAPI();
        Objects.requireNonNull(mediaKitAPI);
        Context context = dialog.getContext();
        Context appContext = dialog.getComponent().getAppContext();
        Logger logger = FileUtils.LOG;
        // Watermarked copy goes to the external cache dir, named by the current time
        String outputPath = appContext.getExternalCacheDir().toString() + File.separator + System.currentTimeMillis() + ".mp4";
        ConfigAPI configAPI = dialog.getConfigAPI();
        Objects.requireNonNull(configAPI);
        // The dialog context is used for the call and for the prefix. The app context is used only
        // for the cache directory.
        mediaKitAPI.remakeWatermark(context, fullAbsolutePath, outputPath, configAPI.getWatermarkPrefix(dialog.getContext()), "", null,
                new ShareSaveCallback(dialog, fullAbsolutePath));
    }
}
