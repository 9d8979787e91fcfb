/*
 * Sets the host page's status bar style from a mode string sent by the page: "dark" in any letter
 * case passes true to ViewUtils2.setLightStatusBar, and any other value, including null, passes
 * false.
 */
package app.webview.bridge2;

import com.prilanor.android.module.webview.ui.CommonWebViewFragment;

import app.ui.effect.ViewUtils2;

public final class DarkStatusBarTask implements Runnable {
    public final CommonWebBridge host;

    public final String mode;

    public DarkStatusBarTask(CommonWebBridge host, String mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void run() {
        CommonWebBridge bridge = this.host;
        ViewUtils2.setLightStatusBar(((CommonWebViewFragment) bridge.getComponent()).getTheActivity().getWindow(), "dark".equalsIgnoreCase(this.mode));
    }
}
