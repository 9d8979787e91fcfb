/*
 * Runnable that builds a default click action for the bridge's component with the write external
 * storage permission and a SaveFileCallbackTask for the given path, then executes it with true.
 */
package app.webview.bridge2;

import widget.click.ClickAction;

public final class StoragePermissionRunnable implements Runnable {

    public final CommonWebBridge host;

    public final String path;

    public StoragePermissionRunnable(CommonWebBridge host, String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public void run() {
        ClickAction.createDefault(this.host.getComponent(), null, "android.permission.WRITE_EXTERNAL_STORAGE", new SaveFileCallbackTask(this.host, this.path), "checkPermission").execute(true);
    }
}
