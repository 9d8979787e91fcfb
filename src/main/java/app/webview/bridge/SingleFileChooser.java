/*
 * Answers a single-Uri WebView file chooser from an activity result. It delivers the picked Uri,
 * or null when the result is not OK or has no data. It then clears the callback so it is answered
 * only once.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.webview.WebViewWrapper;

public final class SingleFileChooser extends FileChooserCallback<Uri, String> {
    
    public SingleFileChooser(@NonNull ViewComponent host, @NonNull WebViewWrapper webView) {
        super(host, webView);
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent intent) {
        // Only results whose request code equals this object's hashCode are handled; other
        // callbacks registered on the same host receive the rest.
        if (requestCode != hashCode()) {
            return;
        }
        
        if (fileCallback == null) {
            return;
        }

        Uri uri = null;
        // A cancelled result or a missing intent leaves uri null, and null is delivered.
        if (intent != null && resultCode == Activity.RESULT_OK) {
            uri = intent.getData();
        }
        if (uri != null) {
            fileCallback.onReceiveValue(uri);
        } else if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        // Cleared after answering, so a repeated result with the same code is ignored.
        fileCallback = null;
    }
}
