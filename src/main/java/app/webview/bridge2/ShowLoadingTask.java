/*
 * Shows the loading indicator of the fragment behind the owner's web bridge, with no message text.
 */
package app.webview.bridge2;

public final class ShowLoadingTask implements Runnable {
    public final CommonWebBridge owner;

    public final String message;

    @Override
    public final void run() {
        owner.webBridge.fragment.showLoading(null);
    }

    public ShowLoadingTask(final CommonWebBridge owner, final String message) {
        super();
        this.owner = owner;
        this.message = message;
    }
}
