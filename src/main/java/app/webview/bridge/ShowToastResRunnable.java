/*
 * Looks up a string resource through the component's app context and shows it as a toast.
 * WebBridge.showToastResource posts it through postToUi.
 */
package app.webview.bridge;

public final class ShowToastResRunnable implements Runnable {

    public ShowToastResRunnable(WebBridge bridge, int integer) {
        this.bridge = bridge;
        this.integer = integer;
    }
    public final WebBridge bridge;
    public final int integer;

    @Override
    public final void run() {
        WebBridge bridge = this.bridge;
        int integer = this.integer;
        bridge.getComponent().showToast(bridge.getComponent().getAppContext().getString(integer));
    }
}
