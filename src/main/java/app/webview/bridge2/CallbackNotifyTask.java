/*
 * Asks the host bridge's page controller for an ad and routes the outcome to a WatchAdCallback on
 * the same bridge; with no controller set, run does nothing.
 */
package app.webview.bridge2;

public final class CallbackNotifyTask implements Runnable {
    public final CommonWebBridge host;

    public CallbackNotifyTask(CommonWebBridge host) {
        this.host = host;
    }

    @Override
    public final void run() {
        CommonWebBridge bridge=this.host;
        if (bridge.pageController != null) {
            bridge.pageController.requestAds(0, new WatchAdCallback(bridge));
        }
    }
}
