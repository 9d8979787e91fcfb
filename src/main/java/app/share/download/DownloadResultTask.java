/*
 * Runnable that handles the end of a video download for the share dialog. It always dismisses the
 * progress dialog first, then reports the outcome through the value callback according to the
 * cache state's numeric state.
 */
package app.share.download;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.module.common.R;
import com.selvinor.SelneLio.common.social.DialogShare;

public final class DownloadResultTask implements Runnable {
    public final DialogShare host;

    public final CacheState cacheState;

    public final ValueCallback callback;

    @Override
    public final void run() {
        DialogShare dialog = this.host;
        dialog.progressDialog.dismiss();
        int state = this.cacheState.getState();
        // State 64 is handled as failure. The callback receives null, and a toast shows the
        // default network error text followed by the cache state's code; for example, code 5 gives
        // "...(code-5)".
        if (state == 64) {
            // download failed
            this.callback.onComplete(null);
            dialog.showToast(dialog.getContext().getString(R.string.network_error_default) + "(code-"
                    + this.cacheState.getCode() + ")");
        } else if (state == 256) {
            // download finished
            dialog.shareEntity.videoUri = this.cacheState.getFullAbsolutePath();
            // State 256 stores the downloaded file's path as the share entity's video URI before
            // passing the same path to the callback. Any other state only dismisses the dialog and
            // never calls the callback.
            this.callback.onComplete(this.cacheState.getFullAbsolutePath());
        }
    }

    public DownloadResultTask(DialogShare host, CacheState cacheState, ValueCallback callback) {
        this.host = host;
        this.cacheState = cacheState;
        this.callback = callback;
    }
}
