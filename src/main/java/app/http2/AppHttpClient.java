/*
 * HTTP client built from a context and a UI handler, passing a fixed "1.0" argument to
 * LocalHttpClientBase.
 */
package app.http2;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.module.http.base.LocalHttpClientBase;

public class AppHttpClient extends LocalHttpClientBase {

    public AppHttpClient(@NonNull Context context, Handler uiHandler) {
        super(context, uiHandler, "1.0");
    }
}
