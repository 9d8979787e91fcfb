/*
 * Mutable description of one HTTP call plus its runtime state. New requests start from the static
 * defaults, and the copy constructor builds the next round of a poll. RequestTask fills in the
 * engine, the timing fields, retryCount and response. executeRequest picks the engine verb from
 * the body's method. cancel and close both close the engine, and cancel also sets the flag that
 * the dispatch and polling code check.
 */
package app.http.core;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.Taggable;
import com.prilanor.android.httpcore.internal.ContentType;
import com.prilanor.android.httpcore.internal.HttpException;
import com.prilanor.android.httpcore.internal.HttpImpl;
import com.prilanor.android.httpcore.internal.HttpMethod;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 最基本的Http请求发起参数构造接口
 * <p>
 * 支持自定义http的实现方式
 *
 */
public final class HttpRequest extends Taggable.Default implements Cloneable, Cancelable, Closeable {
    /**
     * Static and mutable: a change here affects only requests constructed afterwards, since each
     * constructor clones from it at that moment.
     */
    public static HttpDefaults defaults = new HttpDefaults();

    public final long serialId;
    public IntPair pollConfig;
    public HttpConfig requestConfig;
    public HttpHeaders headers;
    public HttpBody body;
    public CacheConfig cacheStrategy;

    public final List<RequestListener> listeners = new ArrayList<>();
    public final List<RequestFilter> filters = new ArrayList<>();

    public HttpEngine engine;
    public long createdAt;
    public long preparedAt;
    public long connectedAt;
    public long responseAt;
    public long completedAt;
    public int retryCount;
    public boolean cacheable;
    public boolean executed;
    public boolean canceled;
    public HttpImpl impl;

    public ContentType contentType = ContentType.Octet;
    public HttpResponse response;

    public HttpRequest() {
        this.createdAt = System.currentTimeMillis();
        this.requestConfig = defaults.requestConfig.clone();
        this.cacheStrategy = defaults.cacheConfig.clone();
        this.headers = defaults.headers.clone();
        this.impl = defaults.httpImpl;
        this.cacheable = true;
        // Millisecond clock value, so two requests created in the same millisecond get the same
        // id.
        this.serialId = System.currentTimeMillis();
    }

    /**
     * Builds a fresh attempt that keeps serialId, impl, pollConfig, config, headers and body by
     * reference and copies the listener and filter lists. Cache strategy goes back to the
     * defaults, and timings, retryCount, engine, response and the canceled flag start empty.
     */
    public HttpRequest(@NonNull HttpRequest src) {
        this.createdAt = System.currentTimeMillis();
        this.cacheStrategy = defaults.cacheConfig.clone();
        this.cacheable = true;
        this.impl = src.impl;
        this.serialId = src.serialId;
        this.pollConfig = src.pollConfig;
        this.requestConfig = src.requestConfig;
        this.headers = src.headers;
        this.body = src.body;
        this.listeners.addAll(src.listeners);
        this.filters.addAll(src.filters);
    }

    public static HttpRequest create(@NonNull HttpImpl impl, @NonNull HttpMethod method, @NonNull String url) {
        HttpRequest request = new HttpRequest();
        request.impl = impl;
        request.body = new HttpBody(url);
        request.body.method = method;
        return request;
    }

    public static HttpRequest createDefault(@NonNull HttpMethod method, @NonNull String url) {
        return create(defaults.httpImpl, method, url);
    }

    @Override
    public void cancel() {
        // The flag is set before the engine is closed, so code woken by the close already sees the
        // request as canceled.
        this.canceled = true;
        if (null != this.engine) {
            this.engine.close();
        }
    }

    @Override
    public void close() {
        if (null != this.engine) {
            this.engine.close();
        }
    }

    public HttpRequest addFormParam(@NonNull String name, String value) {
        // A null value is stored as an empty string. The call needs body to be set, as create
        // does.
        this.body.params.put(name, new KeyValuePair<>(ContentType.Form, null == value ? "" : value));
        this.body.updateContentType();
        return this;
    }

    public HttpRequest setConfig(boolean enableCache, @IntRange(from = 1) int cacheVersion, long cacheSize, String cacheDir) {
        // Writes into the request's config object, which copies made by the copy constructor
        // share.
        HttpConfig config = this.requestConfig;
        config.cacheVersion = cacheVersion;
        config.enableCache = enableCache;
        config.cacheSize = cacheSize;
        config.cacheDir = cacheDir;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // A phase counts only when both of its timestamps are set and in order. Example: created
        // 1000, prepared 1050, connected 1100, response 1400, completed 1420 gives 50, 50, 300 and
        // 20, total 420.
        long createCostMs = 0;
        if (preparedAt > createdAt) {
            createCostMs = preparedAt - createdAt;
        }

        long prepareCostMs = 0;
        if (connectedAt > preparedAt && preparedAt > 0) {
            prepareCostMs = connectedAt - preparedAt;
        }

        long connectCostMs = 0;
        if (responseAt > connectedAt && connectedAt > 0) {
            connectCostMs = responseAt - connectedAt;
        }

        long responseCostMs = 0;
        if (completedAt > responseAt && responseAt > 0) {
            responseCostMs = completedAt - responseAt;
        }

        return "HttpRequest{" +
                "\nconfig=" + requestConfig +
                ",\n header=" + headers +
                ",\n body=" + body +
                ",\n impl=" + impl +
                ",\n canceled=" + canceled +
                ",\n cost=total: " + (createCostMs + prepareCostMs + connectCostMs + responseCostMs)
                + "[" + createCostMs + "(create), " + prepareCostMs + "(prepare), " + connectCostMs + "(connect), "
                + responseCostMs + "(receive)]" +
                ",\n tags=" + tags() +
                '}';
    }

    public HttpResponse executeRequest() throws HttpException {
        // A canceled request never reaches the engine; it yields an empty response bound to this
        // request.
        if (canceled) {
            response = new HttpResponse(this);
        } else {
            // Relies on engine having been set before this call; DELETE goes through the generic
            // execute method.
            executed = true;
            switch (body.method) {
                case GET:
                    response = engine.get(this);
                    break;
                case POST:
                    response = engine.post(this);
                    break;
                case PATCH:
                    response = engine.patch(this);
                    break;
                case PUT:
                    response = engine.put(this);
                    break;
                case DELETE:
                    response = engine.execute(this);
                    break;
            }
        }
        return response;
    }
}
