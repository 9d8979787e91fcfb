package app.webview.bridge2;

import android.net.Uri;

public class UploadUriCallback extends WebViewPresenter.UriCallback {

    public final WebViewPresenter owner;

    public UploadUriCallback(WebViewPresenter presenter) {
        presenter.super(null);
        this.owner = presenter;
    }

    @Override
    public void onCropped(Uri imageUri) {
        owner.pendingCallback=null;
        owner.uploadImage(imageUri);
    }
}
