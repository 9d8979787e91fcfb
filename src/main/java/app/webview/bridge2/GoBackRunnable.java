/*
 * Runnable for back navigation: the web view steps back through its history when it can, and
 * otherwise the hosting component is finished.
 */
package app.webview.bridge2;

import app.webview.bridge.WebBridge;

public final class GoBackRunnable implements Runnable {

    public final CommonWebBridge host;

    public GoBackRunnable(CommonWebBridge host) {
        this.host = host;
    }

    @Override
    public void run() {
        CommonWebBridge host = this.host;
        if (host.webViewRef.get().canGoBack()) {
            host.webViewRef.get().goBack();
        }
        else {
            host.componentRef.get().finish();
        }
    }
}
