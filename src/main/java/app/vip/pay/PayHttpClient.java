/*
 * HTTP client on the local client base. It is built either from a view component and URL, or from
 * a context and handler plus the fixed argument "1.0".
 */
package app.vip.pay;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.http.base.LocalHttpClientBase;

public class PayHttpClient extends LocalHttpClientBase {

    public PayHttpClient(@NonNull ViewComponent viewComponent, String url) {
        super(viewComponent, url);
    }

    public PayHttpClient(@NonNull Context context, Handler handler) {
        super(context, handler, "1.0");
    }
}
