/*
 * HTTP client built from a plain Android Context with the "1.0" setting, unlike the
 * ViewComponent-based clients in this package.
 */
package app.http.banner;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.module.http.base.LocalHttpClientBase;

/**
 * 仅仅依赖context的请求类
 */
public class ContextOnlyClient extends LocalHttpClientBase {
    public ContextOnlyClient(@NonNull Context context, @Nullable Handler handler) {
        super(context, null, "1.0");
    }
}
