/*
 * Answers a Uri[] WebView file chooser from an activity result. A picked Uri is sent as a
 * one-element array, and a cancelled or empty result as an empty array. The callback is cleared
 * after answering.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.webview.WebViewWrapper;

public final class UriArrayFileChooser extends FileChooserCallback<Uri[], WebChromeClient.FileChooserParams> {
    
    public UriArrayFileChooser(@NonNull ViewComponent host, @NonNull WebViewWrapper webView) {
        super(host, webView);
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent intent) {
        // Matches only its own hashCode as the request code; results for other callbacks on the
        // host pass through untouched.
        if (requestCode != hashCode()) {
            return;
        }
        
        if (fileCallback == null) {
            return;
        }
        Uri uri = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            uri = intent.getData();
        }
        if (uri != null) {
            fileCallback.onReceiveValue(new Uri[]{uri});
        } else if (fileCallback != null) {
            // An empty array, not null, reports that nothing was chosen.
            fileCallback.onReceiveValue(new Uri[]{});
        }
        // Set to null so a later result cannot answer the same chooser twice.
        fileCallback = null;
    }
}
