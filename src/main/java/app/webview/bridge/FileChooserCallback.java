/*
 * Base for WebView file-chooser result handlers. The constructor creates an ImagePicker for the
 * host and registers this object with the host, so activity results reach onActivityResult and
 * then the subclass's handleResult. Subclasses answer fileCallback once and then clear it.
 */
package app.webview.bridge;

import android.content.Intent;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.webview.WebViewWrapper;

import app.dialog.ComponentCallback2;
import app.media.capture.ImagePicker;

import java.lang.ref.WeakReference;

public abstract class FileChooserCallback<UriType, Params> extends ComponentCallback2 {

    /**
     * The WebView's pending chooser callback; subclasses ignore results while it is null.
     */
    public ValueCallback<UriType> fileCallback;
    
    @SuppressWarnings("rawtypes")
    public ImagePicker dispatcher;
    
    public FileChooserCallback(@NonNull ViewComponent host, @NonNull WebViewWrapper webView) {
        new WeakReference<>(webView);
        this.dispatcher = new ImagePicker(host, null);
        // Registration makes this instance receive every activity result of the host, so
        // subclasses must filter by request code.
        host.addCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleResult(requestCode, resultCode, data);
    }

    public abstract void handleResult(int requestCode, int resultCode, Intent data);
}
