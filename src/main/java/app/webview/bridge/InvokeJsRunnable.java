/*
 * Runs a JsCall in the WebView by loading a javascript: URL built from toScript(false), so
 * arguments are escaped but never shortened. Does nothing once the WebView is collected or marked
 * not alive.
 */
package app.webview.bridge;

import com.prilanor.android.webview.WebViewWrapper;

import app.util.strings.MessageFormatter;

public final class InvokeJsRunnable implements Runnable {

    public InvokeJsRunnable(WebBridge bridge, WebBridge.JsCall function) {
        this.bridge = bridge;
        this.function = function;
    }
    public final WebBridge bridge;
    public final WebBridge.JsCall function;

    @Override
    public final void run() {
        WebBridge bridge = this.bridge;
        WebBridge.JsCall function = this.function;
        if (bridge.webViewRef.get() != null && ((WebViewWrapper) bridge.webViewRef.get()).alive) {
            ((WebViewWrapper) bridge.webViewRef.get()).loadUrl(MessageFormatter.newBuilderWith("javascript:").append(function.toScript(false)).toString());
        }
    }
}
