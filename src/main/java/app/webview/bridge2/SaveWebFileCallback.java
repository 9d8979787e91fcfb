package app.webview.bridge2;

/**
 * Runs once the storage permission is granted for the page's saveFile: the file is downloaded to
 * the temp folder, then saved to the album.
 */
public final class SaveWebFileCallback implements Runnable {
    public final JsBridgeBase<?, ?> bridge;
    public final JsBridgeBase.WebFile webFile;

    public SaveWebFileCallback(JsBridgeBase<?, ?> bridge, JsBridgeBase.WebFile webFile) {
        this.bridge = bridge;
        this.webFile = webFile;
    }

    @Override
    public void run() {
        bridge.downloadToTemp(webFile.url, bridge::saveToAlbum);
    }
}
