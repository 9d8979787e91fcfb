/*
 * Tells the web view's parent whether to stop intercepting touch events: a flag of 1 disallows
 * interception so the web view keeps its gestures, and any other value, such as 0, allows it
 * again.
 */
package app.webview.bridge2;

import com.prilanor.android.webview.WebViewWrapper;

public final class DisallowInterceptTask implements Runnable {
    public final CommonWebBridge host;

    public final int flag;

    public DisallowInterceptTask(CommonWebBridge host, int flag) {
        this.host = host;
        this.flag = flag;
    }

    @Override
    public final void run() {
        CommonWebBridge bridge = this.host;
        ((WebViewWrapper) bridge.webViewRef.get()).getParent().requestDisallowInterceptTouchEvent(this.flag == 1);
    }
}
