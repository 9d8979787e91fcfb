/*
 * Crop callback for a JsDelegate: it clears the delegate's pending callback and uploads the
 * cropped image URI.
 */
package app.webview.bridge2;

import android.net.Uri;

public class UploadUriCallback extends JsDelegate.UriCallback {

    public final JsDelegate owner;

    public UploadUriCallback(JsDelegate presenter) {
        presenter.super(null);
        this.owner = presenter;
    }

    @Override
    public void onCropped(Uri imageUri) {
        owner.pendingCallback=null;
        owner.uploadImage(imageUri);
    }
}
