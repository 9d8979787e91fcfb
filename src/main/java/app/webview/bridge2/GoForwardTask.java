/*
 * Moves the wrapped web view one step forward in its history; goForward is only called after
 * canGoForward returns true, so with no forward entry run does nothing.
 */
package app.webview.bridge2;

import com.prilanor.android.webview.WebViewWrapper;

public final class GoForwardTask implements Runnable {
    public final JsBridgeBase delegate;

    public GoForwardTask(JsBridgeBase jsBridgeBase) {
        this.delegate = jsBridgeBase;
    }

    @Override
    public final void run() {
        WebViewWrapper webViewWrapper = (WebViewWrapper) delegate.webViewRef.get();
        if (webViewWrapper.canGoForward()) {
            webViewWrapper.goForward();
        }
    }
}
