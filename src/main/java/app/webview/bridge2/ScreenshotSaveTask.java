/*
 * Reads the saved screenshot file as Base64 and reports it to the page through
 * sendScreenShotResult. It sends null when the encoding comes back null or empty, so the page sees
 * a single failure value. It runs on ThreadPools after CaptureScreenshotTask has written the JPEG.
 */
package app.webview.bridge2;

import app.file.util.FileUtils;
import app.util.AppUtils;

public final class ScreenshotSaveTask implements Runnable {
    public final JsDelegate callback;
    public final String filePath;

    public final String extra;

    public ScreenshotSaveTask(JsDelegate callback, String path,String extra) {
        this.callback = callback;
        this.filePath = path;
        this.extra=extra;
    }

    @Override
    public final void run() {
        JsDelegate callback=this.callback;
        String filePath = this.filePath;
        String encodeFileBase64 = AppUtils.encodeFileBase64(filePath);
        if (encodeFileBase64 != null && !encodeFileBase64.isEmpty()) {
            callback.sendScreenShotResult("" + encodeFileBase64);
        } else {
            callback.sendScreenShotResult(null);
        }
    }
}
