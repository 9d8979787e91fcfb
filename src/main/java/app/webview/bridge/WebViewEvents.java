/*
 * Optional WebView page and chrome hooks. Every method has an empty default body except
 * shouldOverrideUrl, which subclasses must implement. onResourceError receives errors wrapped in
 * WebResourceError2.
 */
package app.webview.bridge;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public abstract class WebViewEvents {
    
    public void onLoadStart() {
    }
    
    public void onPageStarted(WebView view, String url) {
    }
    
    /**
     * The only abstract hook; each subclass must decide URL overriding itself.
     */
    public abstract boolean shouldOverrideUrl(WebView view, String url);
    
    public void onPageFinished(WebView view, String url) {
    }
    
    public void onProgressChanged(WebView view, int progress) {
    }
    
    public void onResourceError(@NonNull WebResourceError2 error) {
    }
    
    @SuppressWarnings("unused")
    public void onReceivedTitle(WebView view, String title) {
    }
    
    @SuppressWarnings("unused")
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }
    
    @SuppressWarnings("unused")
    public void onHideCustomView() {
    }
}
