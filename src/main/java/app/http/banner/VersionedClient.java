/*
 * Base HTTP client that passes "v2" to LocalHttpClientBase where the other clients pass "1.0". It
 * can be built from a ViewComponent or from a Context.
 */
package app.http.banner;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.http.base.LocalHttpClientBase;

/**
 * 指定了v2协议的请求
 */
public class VersionedClient extends LocalHttpClientBase {
    public VersionedClient(@NonNull ViewComponent owner) {
        super(owner, "v2");
    }

    public VersionedClient(@NonNull Context context, Handler handler) {
        super(context, null, "v2");
    }
}
