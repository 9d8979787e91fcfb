/*
 * Applies a show-or-hide mode from the page: 1 shows the status bar and makes the fragment's title
 * bar VISIBLE, and any other value passes false to applyStatusBarVisibility and sets the title bar
 * to GONE.
 */
package app.webview.bridge2;

import android.view.View;

public final class FullscreenTask implements Runnable {
    public final CommonWebBridge host;

    public final int mode;

    public FullscreenTask(CommonWebBridge host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void run() {
        CommonWebBridge bridge = this.host;
        int i = this.mode;
        JsDelegate jsDelegate=bridge.webBridge;
        boolean virsual = i == 1;
        jsDelegate.fragment.getTheActivity().applyStatusBarVisibility(virsual);
        jsDelegate.fragment.titleBar. setVisibility(!virsual ? View.GONE : View.VISIBLE);
    }
}
