/*
 * Saves a data-URL image from the page as a new file under the DCIM directory. The name is a hash
 * of the current millisecond time plus an extension taken from the URL. The write itself is a
 * SaveBase64ImageTask run through a default ClickAction carrying the storage-write permission.
 */
package app.webview.bridge2;

import app.hash.HashUtils;
import app.file.util.FileUtils;
import app.media.MediaUtils;
import app.webview.bridge.ShowToastRunnable;

import widget.click.ClickAction;

import java.io.File;

public final class SaveImageTask implements Runnable {
    public final CommonWebBridge host;

    public final String url;

    public SaveImageTask(CommonWebBridge host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public final void run() {
        CommonWebBridge bridge = this.host;
        String url = this.url;
        String targetDir;
        try {
            // file extension from the data URL's MIME type
            String type = url.split("/")[1].split(";")[0];
            // For a URL starting data:image/png;base64, the splits yield png, so the file ends in
            // .png.
            targetDir = FileUtils.getDcimDirectory() + File.separator + HashUtils.hash(String.valueOf(System.currentTimeMillis()), true) + "." + type;
            ClickAction.createDefault(bridge.getComponent(), null, "android.permission.WRITE_EXTERNAL_STORAGE", new SaveBase64ImageTask(bridge, url,targetDir), "checkPermission").execute(true);
        } catch (Exception e) {
            e.printStackTrace();
            bridge.postToUi(new ShowToastRunnable(bridge, "保存失败，请稍后重试"));
        }
    }
}
