/*
 * Turns a raw value into a file path with AppUtils.encodeFileBase64 and passes that path to the
 * delegate's sendQrcodeResult, or passes null when no file exists there.
 */
package app.webview.bridge2;

import app.util.AppUtils;
import app.file.util.FileUtils;

public final class UrlResolveTask implements Runnable {
    public final JsDelegate bridge;
    public final String rawValue;
    public final String fallback;

    @Override
    public final void run() {
        JsDelegate bridge = this.bridge;
        String rawValue = this.rawValue;
        // The returned value is used as a file path, not as encoded text.
        String path = AppUtils.encodeFileBase64(rawValue);
        if (FileUtils.pathExists(path)) {
            bridge.sendQrcodeResult(path);
        } else {
            bridge.sendQrcodeResult(null);
        }

    }

    public UrlResolveTask(JsDelegate bridge, String rawValue, String fallback) {
        this.bridge = bridge;
        this.rawValue = rawValue;
        this.fallback = fallback;
    }
}
