/*
 * HTTP client that fixes LocalHttpClientBase's third constructor argument to "1.0" and passes the
 * context and handler through.
 */
package app.user.http;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.module.http.base.LocalHttpClientBase;

public class LocalHttpClient extends LocalHttpClientBase {
    public LocalHttpClient(@NonNull Context p, Handler h) {
        super(p, h, "1.0");
    }
}
