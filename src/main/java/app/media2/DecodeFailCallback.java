/*
 * Unzip completion handler. It logs the path and reason when extraction fails, then runs the
 * optional onDone action whether or not extraction succeeded.
 */
package app.media2;

import com.prilanor.android.logcat.core.LoggerLevel;

import h.d.a.zip.UnzipCallback;

public final class DecodeFailCallback extends UnzipCallback {
    public final Runnable onDone;

    public DecodeFailCallback(Runnable onDone) {
        super();
        this.onDone = onDone;
    }

    @Override
    public void onFinished(String path, boolean isSuccess, String hint) {
        if (!isSuccess) {
            WatermarkManager.LOGGER.log(LoggerLevel.ERROR, "图片解压失败-->path: " + path + "; reason: " + hint);
        }

        Runnable callback = this.onDone;

        // onDone may be null, and the check lets callers omit it.
        if (callback != null) {
            callback.run();
        }

    }
}
