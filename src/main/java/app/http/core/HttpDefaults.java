/*
 * Process-wide starting values that every new HttpRequest takes: config, headers and cache
 * settings are cloned per request, while the engine choice is copied as is.
 */
package app.http.core;

import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.httpcore.internal.HttpImpl;

public final class HttpDefaults {
    public HttpConfig requestConfig = new HttpConfig();

    public HttpHeaders headers = new HttpHeaders();

    public CacheConfig cacheConfig = new CacheConfig(CacheStrategy.JustNow, CacheStrategy.JustNow.defaultExpiredInMs, false);

    public HttpImpl httpImpl = HttpImpl.OkHttp;
}
