/*
 * Writes one message to the page's JavaScript console by loading a javascript: URL. The message
 * comes already escaped from WebBridge.logToClient and is only wrapped in quotes here. For
 * example, the text abc becomes javascript:console.log('Client--->abc'). Nothing happens when the
 * WebView is collected or no longer alive.
 */
package app.webview.bridge;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.webview.WebViewWrapper;

import app.util.strings.MessageFormatter;

public final class LogConsoleRunnable implements Runnable {

    public LogConsoleRunnable(WebBridge bridge, String string) {
        this.bridge = bridge;
        this.string = string;
    }
    public final WebBridge bridge;
    public final String string;

    @Override
    public final void run() {
        WebBridge bridge = this.bridge;
        String string = this.string;
        if (bridge.webViewRef.get() != null && ((WebViewWrapper) bridge.webViewRef.get()).alive) {
            // Read once so the rest of the run uses a single strong reference.
            WebViewWrapper webView = (WebViewWrapper) bridge.webViewRef.get();
            StringBuilder script = MessageFormatter.newBuilderWith("javascript:");
            Object[] args = new Object[1];
            String message = "Client--->" + string;
            int i = 0;
            args[0] = message;
            // Builds console.log('...') with the single message argument
            StringBuilder call = MessageFormatter.newBuilderWithPair("console.log", "(");
            for (; i < 1; i++) {
                Object arg = args[i];
                // Numbers are written bare and everything else is single-quoted; the "Client--->"
                // prefix makes this message a String, so it is always quoted.
                if (DataKits.isNumType(arg)) {
                    call.append(arg);
                } else {
                    call.append("'");
                    call.append(arg);
                    call.append("'");
                }
                if (i < 0) {
                    call.append(", ");
                }
            }
            webView.loadUrl(script.append(call.append(")").toString()).toString());
        }
    }
}
