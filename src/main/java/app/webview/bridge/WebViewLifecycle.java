/*
 * Forwards the host's pause, resume and destroy to one WrappedWebView-style wrapper, and on
 * destroy also tears the view down. Pause and resume pass straight to the WebView.
 */
package app.webview.bridge;

import android.view.View;
import android.view.ViewGroup;

import com.prilanor.android.webview.WebViewWrapper;

import app.dialog.ComponentCallback2;
import app.ui.effect.ViewUtils2;

public class WebViewLifecycle extends ComponentCallback2{
    public final WebViewWrapper webView;

    public WebViewLifecycle(WebViewWrapper webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        WebViewWrapper webView = this.webView;
        try {
            // Set first, so queued bridge tasks that check alive skip loadUrl on a destroyed view.
            webView.alive = false;
            // The view is removed from its parent before destroy, so the WebView is no longer
            // attached when it is torn down.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.setVisibility(View.GONE);
            webView.destroy();
        } catch (Exception e) {
            // A failure during teardown is printed and not rethrown, so it does not interrupt the
            // host's onDestroy.
            e.printStackTrace();
        }
    }
}
