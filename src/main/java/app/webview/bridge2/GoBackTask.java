/*
 * Sets the wrapped web view's backKeyHandled flag to false, then dispatches a back-key event into
 * the view.
 */
package app.webview.bridge2;

import android.view.KeyEvent;

import com.prilanor.android.webview.WebViewWrapper;

public final class GoBackTask implements Runnable {
    public final JsBridgeBase delegate;

    public GoBackTask(JsBridgeBase jsBridgeBase) {
        this.delegate = jsBridgeBase;
    }

    @Override
    public final void run() {
        WebViewWrapper webViewWrapper = (WebViewWrapper) delegate.webViewRef.get();
        webViewWrapper.backKeyHandled = false;
        if (webViewWrapper.canGoBack()) {
            // KeyEvent(1, 4) is an ACTION_UP of KEYCODE_BACK, and both branches dispatch this same
            // event.
            webViewWrapper.dispatchKeyEvent(new KeyEvent(1, 4));
        } else {
            webViewWrapper.dispatchKeyEvent(new KeyEvent(1, 4));
        }
    }
}
