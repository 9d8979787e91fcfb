/*
 * Runnable that shows the delegate's date picker dialog, so that call can be handed off as a task.
 */
package app.webview.bridge2;

public final class DialogShowRunnable implements Runnable {

    public final JsDelegate controller;

    public DialogShowRunnable(JsDelegate controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.datePicker.show();
    }
}
