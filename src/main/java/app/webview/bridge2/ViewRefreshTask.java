/*
 * Reloads the page by calling reloadPage on the options listener of the host's referenced
 * component.
 */
package app.webview.bridge2;

public final class ViewRefreshTask implements Runnable {
    public final CommonWebBridge host;

    public ViewRefreshTask(CommonWebBridge host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.componentRef.get().optionsListener.reloadPage();
    }
}
