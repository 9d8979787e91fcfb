package app.webview.bridge2;

/**
 * Runs on a worker thread for JsDelegate.uploadImage: the picked image, as the data Uri built from
 * its file, is handed to the page through the bridge's picked-image callback, then loading ends.
 */
public final class ImageUploadTask implements Runnable {
    public final JsDelegate bridge;
    public final String path;
    public final String dataUri;

    public ImageUploadTask(JsDelegate bridge, String path, String dataUri) {
        this.bridge = bridge;
        this.path = path;
        this.dataUri = dataUri;
    }

    @Override
    public void run() {
        if (bridge.host != null) {
            ((CommonWebBridge) bridge.host).onPickedImage(dataUri, bridge.requestCode);
        }
        bridge.fragment.hideLoading();
    }
}
