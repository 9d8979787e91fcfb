/*
 * An immutable record of a failed WebView resource load: the request, URL, method, error code and
 * description. A null or empty method is stored as GET. toString joins the fields in the order
 * url, method, code and description for logging. The WebView parameter is accepted but not stored.
 */
package app.webview.bridge;

import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.util.strings.MessageFormatter;

public final class WebResourceError2 {
    public final WebResourceRequest request;
    public final String method;
    public final String url;
    public final int code;
    public final String description;

    public WebResourceError2(@NonNull WebView webView, WebResourceRequest request, String url, String method, int code, String description) {
        this.request = request;
        this.url = url;
        this.code = code;
        this.description = description;
        // TextUtils.isEmpty covers both null and "", so method is never empty.
        this.method = TextUtils.isEmpty(method) ? "GET" : method;
    }

    @NonNull
    @Override
    public String toString() {
        // The output begins WebViewResError{, url=' and each string field is closed with a single
        // quote.
        StringBuilder builder = MessageFormatter.newBuilderWith("WebViewResError{, url='");
        MessageFormatter.appendMixedParts(builder, url, '\'', ", method='");
        MessageFormatter.appendMixedParts(builder, method, '\'', ", code=");
        return MessageFormatter.appendStringTwoChars(builder.append(code).append(", desc='"), description, '\'', '}');
    }
}
