/*
 * Picks the transport engine for a request and, for OkHttp, attaches a shared OkHttpClient built
 * once per distinct HttpConfig. obtainConnection checks the URL host, chooses UrlConnectionEngine
 * or OkHttpEngine from request.impl, calls hasCache, stamps preparedAt, and stores the engine back
 * on the request. The method is static synchronized, so the client map is read and filled only
 * under the class lock.
 */
package app.http.core;

import android.net.Uri;
import android.text.TextUtils;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.httpcore.internal.ErrorType;
import com.prilanor.android.httpcore.internal.HttpException;
import com.prilanor.android.httpcore.internal.HttpImpl;

import app.log2.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ConnectionFactory {
    public static final Logger logger;
    /**
     * Keyed through HttpConfig.equals and hashCode, which compare only cacheVersion, verifySsl and
     * followRedirect. Configs equal on those three share one client even if their interceptor
     * lists differ.
     */
    public static final Map<HttpConfig, OkHttpClient> clients;
    static {
        logger = new Logger(ConnectionFactory.class.getSimpleName(), null);
        clients = new HashMap<>();
    }

    public static synchronized HttpEngine obtainConnection(HttpRequest request) throws HttpException {
        Uri requestUri = Uri.parse(request.body.url);
        HttpConfig config = request.requestConfig;
        // A URL without a host, such as a relative path, fails early with ErrorType.Url before any
        // engine is made.
        if (TextUtils.isEmpty(requestUri.getHost())) {
            throw new HttpException(ErrorType.Url);
        }

        HttpEngine httpEngine;
        if (request.impl == HttpImpl.UrlConnection) {
            httpEngine = new UrlConnectionEngine();
        } else {
            httpEngine = new OkHttpEngine();
        }

        httpEngine.hasCache(request);

        request.preparedAt = System.currentTimeMillis();
        if(httpEngine instanceof OkHttpEngine) {
            // 根据http配置信息创建一个OkHttpClient
            OkHttpClient okClient = clients.get(config);
            if (okClient == null) {
                // Logs, at error level, how many clients are already cached, so each new client
                // build shows up in the log.
                logger.error("创建OkHttpClient: " + clients.size());
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.readTimeout(8000L, TimeUnit.MILLISECONDS);
                builder.writeTimeout(8000L, TimeUnit.MILLISECONDS);
                builder.followSslRedirects(config.followRedirect);
                builder.followRedirects(config.followRedirect);
                builder.retryOnConnectionFailure(true);
                final List<Interceptor> interceptors = config.interceptors;
                // A null entry in interceptors aborts the build with IllegalArgumentException;
                // network interceptors are added without that check.
                for (Interceptor interceptor : interceptors) {
                    if (interceptor == null) {
                        throw new IllegalArgumentException("interceptor == null");
                    } else {
                        builder.addInterceptor(interceptor);
                    }
                }
                final List<Interceptor> networkInterceptors = config.networkInterceptors;
                for (Interceptor interceptor : networkInterceptors) {
                    builder.addNetworkInterceptor(interceptor);
                }

                // The SSL pair is looked up for the host of the request that first builds this
                // client. Later requests with an equal config reuse that client whatever their
                // host. A null pair leaves OkHttp's default SSL setup in place.
                KeyValuePair sslPair = SslConfigs.getSslPair(requestUri.getHost(), config.verifySsl);
                if (null != sslPair) {
                    SSLSocketFactory sslSocketFactory = ((SslConfigs.SslPair) sslPair.value).socketFactory;
                    X509TrustManager trustManager = ((SslConfigs.SslPair) sslPair.value).trustManager;
                    Objects.requireNonNull(sslSocketFactory, "sslSocketFactory == null");
                    Objects.requireNonNull(trustManager, "trustManager == null");
                    builder.sslSocketFactory(sslSocketFactory, trustManager);
                }
                okClient = builder.build();
                clients.put(config, okClient);
            }
            ((OkHttpEngine) httpEngine).client = okClient;
        }

        // 记录请求使用的引擎
        request.engine = httpEngine;
        return httpEngine;
    }
}
