/*
 * Decodes a base64 data URL into a file and then asks the bridge to save that file to the album.
 * Only the text after the first comma is decoded, which drops a data-URL prefix. A string with no
 * comma is decoded whole, because indexOf returns -1 and the substring starts at 0. On any failure
 * the stream is still closed and a fixed toast is posted to the UI instead.
 */
package app.webview.bridge2;

import android.util.Base64;

import app.webview.bridge.ShowToastRunnable;

import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveBase64ImageTask implements Runnable {
    public final String dataUrl;

    public final String filePath;

    public final CommonWebBridge owner;

    @Override
    public final void run() {
        boolean result;
        FileOutputStream stream = null;
        try {
            String base64Data = this.dataUrl.substring(this.dataUrl.indexOf(",") + 1);
            stream = new FileOutputStream(this.filePath);
            // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException, which the
            // catch below turns into a failed result.
            byte[] decodedBytes = Base64.decode(base64Data, 0);
            int i = 0;
            while (i < decodedBytes.length) {
                if (decodedBytes[i] < 0) {
                    decodedBytes[i] += 256;
                }
                i++;
            }
            stream.write(decodedBytes);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (result) {
            this.owner.saveToAlbum(this.filePath);
        } else {
            this.owner.postToUi(new ShowToastRunnable(this.owner, "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"));
        }
    }

    public SaveBase64ImageTask(final CommonWebBridge owner, final String dataUrl, final String filePath) {
        super();
        this.owner = owner;
        this.dataUrl = dataUrl;
        this.filePath = filePath;
    }
}
