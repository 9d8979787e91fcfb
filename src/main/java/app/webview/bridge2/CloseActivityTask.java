/*
 * Calls finish on the component that the host bridge's component reference currently holds.
 */
package app.webview.bridge2;

public final class CloseActivityTask implements Runnable {
    public final CommonWebBridge host;

    public CloseActivityTask(CommonWebBridge host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.componentRef.get().finish();
    }
}
