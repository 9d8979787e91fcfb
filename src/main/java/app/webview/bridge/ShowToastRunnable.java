/*
 * Shows a fixed text as a toast through the bridge's component, as a task handed to
 * WebBridge.postToUi.
 */
package app.webview.bridge;

public final class ShowToastRunnable implements Runnable {

    public ShowToastRunnable(WebBridge bridge, String string) {
        this.bridge = bridge;
        this.string = string;
    }
    public final WebBridge bridge;
    public final String string;

    @Override
    public final void run() {
        WebBridge bridge = this.bridge;
        String string = this.string;
        bridge.getComponent().showToast(string);
    }
}
