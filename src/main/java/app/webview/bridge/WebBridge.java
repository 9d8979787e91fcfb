/*
 * Base for objects that talk to a WebView page. It holds weak references to the host component and
 * the WebView, builds JavaScript call strings and posts work to the component's UI queue. The task
 * classes in this package each check that the WebView is still alive before loading a javascript:
 * URL. Calls made after the component is collected are dropped.
 */
package app.webview.bridge;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.SafeRunnable;
import com.prilanor.android.webview.WebViewWrapper;

import app.handler.KeyboardUtils;
import app.log2.Logger;
import app.text.PhoneValidator;
import app.util.strings.MessageFormatter;

import java.lang.ref.WeakReference;

public abstract class WebBridge<Component extends ViewComponent> {

    /**
     * A strong reference to the application context, kept for debuggable checks after the
     * component reference is cleared.
     */
    public final Context appContext;
    public final WeakReference<Component> componentRef;
    public final WeakReference<WebViewWrapper> webViewRef;
    public final Logger bridgeHelper = Logger.ofClass(this);
    
    public WebBridge(@NonNull Component host, @NonNull WebViewWrapper webView) {
        this.appContext = host.getAppContext();
        this.componentRef = new WeakReference<>(host);
        this.webViewRef = new WeakReference<>(webView);
    }

    public final Component getComponent() {
        return componentRef.get();
    }

    /**
     * A JavaScript function name plus its arguments, turned into call text by toScript.
     */
    public static final class JsCall {
        
        public JsCall(String function, Object... args) {
            this.name = function;
            this.args = args;
        }
        public final String name;
        public final Object[] args;

        /**
         * Numbers are written bare, and any other argument is converted with String.valueOf,
         * escaped and single-quoted. For example, JsCall("f", 1, "a'b") gives f(1, 'a\'b'). A null
         * args array gives just the name, while no varargs give f().
         */
        public String toScript(boolean withoutOverSize) {
            StringBuilder jsBuilder = new StringBuilder(name);
            if (args != null) {
                jsBuilder.append("(");
                for (int i = 0; i < args.length; i++) {
                    Object arg = args[i];
                    if (DataKits.isNumType(arg)) {
                        jsBuilder.append(arg);
                    } else {
                        jsBuilder.append("'");
                        // When true, each non-number argument is cut to 50 characters with "..."
                        // so it fits into log lines.
                        if (withoutOverSize) {
                            arg = PhoneValidator.ellipsize(String.valueOf(arg), 50, "...");
                        }
                        jsBuilder.append(escapeJsString(String.valueOf(arg)));
                        jsBuilder.append("'");
                    }
                    if (i < args.length - 1) {
                        jsBuilder.append(", ");
                    }
                }
                jsBuilder.append(")");
            }
            return jsBuilder.toString();
        }
    }

    public final void invokeJs(@NonNull JsCall function) {
        // The log line uses the shortened script, while the posted InvokeJsRunnable runs the full
        // one.
        logToClient(MessageFormatter.newBuilderWith("invokeJS function [").append(function.toScript(true)).append("]").toString());
        postToUi(new InvokeJsRunnable(this, function));
    }

    @SuppressWarnings("unused")
    public void showToastResource(@StringRes int resId) {
        postToUi(new ShowToastResRunnable(this, resId));
    }

    //*****  ts侧代码跟随控制台提供的log  *****/
    public final void logToClient(String fixedMsg, String... dynamic) {
        // Console logging happens only in debuggable builds; otherwise the whole call is skipped.
        if (!KeyboardUtils.isDebuggable(appContext)) {
            return;
        }
        StringBuilder builder = new StringBuilder(fixedMsg);
        for (String part : dynamic) {
            // Each dynamic part is cut to 50 characters and appended after a comma; fixedMsg is
            // never shortened.
            builder.append(",").append(PhoneValidator.ellipsize(part, 50, "..."));
        }
        // Escaped here because LogConsoleRunnable puts the text inside single quotes without
        // escaping it again.
        String msg = escapeJsString(builder.toString());
        postToUi(new LogConsoleRunnable(this, msg));
    }

    /**
     * Escapes a value for a single-quoted JavaScript string inside a javascript: URL. Backslash
     * and both quote marks are escaped. % becomes \x25, so URL decoding cannot alter it, and <
     * becomes \x3c. For example, it's 5% becomes it\'s 5\x25.
     */
    private static String escapeJsString(String value) {
        StringBuilder out = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '%': out.append("\\x25"); break;
                case '<': out.append("\\x3c"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }
    
    public final void postToUi(Runnable task) {
        // Once the component is collected, the task is dropped silently.
        if (componentRef.get() != null) {
            getComponent().postUI(new SafeRunnable(task) {
                @Override
                public void onException(Exception e) {
                    // Exceptions thrown by the task are reported to the page console through
                    // console.error, provided the WebView is still alive.
                    if (webViewRef.get() != null && webViewRef.get().alive) {
                        webViewRef.get().loadUrl("javascript:" + new JsCall("console.error", "Client exception: " + String.valueOf(e.getLocalizedMessage())).toScript(false));
                    }
                }
            });
        }
    }
}
