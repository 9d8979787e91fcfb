/*
 * Opens the host JsDelegate's region picker by calling its show method.
 */
package app.webview.bridge2;

public final class ShowDialogTask implements Runnable {
    public final JsDelegate host;

    public ShowDialogTask(JsDelegate host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.regionPicker.show();
    }
}
