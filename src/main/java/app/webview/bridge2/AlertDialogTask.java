/*
 * Shows a titled alert dialog on the host's component when run; JsBridgeBase.appAlert creates it
 * and posts it to the UI thread with the page's arguments.
 */
package app.webview.bridge2;

import com.prilanor.android.module.widget.CommonAlertDialog;

public final class AlertDialogTask implements Runnable {
    public final JsBridgeBase host;
    public final String message;
    public final String title;
    public final String button;

    @Override
    public final void run() {
        // createTitled takes the message before the title, the same order the constructor stores
        // them in, so appAlert reorders its (title, message, button) arguments to match.
        CommonAlertDialog.createTitled(this.host.getComponent(), this.message, this.title, this.button).show();
    }

    public AlertDialogTask(JsBridgeBase host, String message, String title, String button) {
        this.host = host;
        this.message = message;
        this.title = title;
        this.button = button;
    }
}
