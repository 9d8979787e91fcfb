package app.http.core;

import androidx.annotation.Nullable;

import com.prilanor.android.data.KeyValuePair;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * SSL settings per host for the OkHttp clients. Hosts without settings use the platform's
 * defaults; a config with verifySsl off gets a pair that trusts every certificate.
 */
public final class SslConfigs {
    private static final Map<String, SslPair> configs = new HashMap<>();

    public static final class SslPair {
        public final SSLSocketFactory socketFactory;
        public final X509TrustManager trustManager;

        public SslPair(SSLSocketFactory socketFactory, X509TrustManager trustManager) {
            this.socketFactory = socketFactory;
            this.trustManager = trustManager;
        }
    }

    /**
     * Adds the settings of the hosts in the map; null keys or values are skipped.
     */
    public static synchronized void configure(@Nullable Map<?, ?> hostPairs) {
        if (hostPairs == null) return;
        for (Map.Entry<?, ?> entry : hostPairs.entrySet()) {
            if (entry.getKey() instanceof String && entry.getValue() instanceof SslPair) {
                configs.put((String) entry.getKey(), (SslPair) entry.getValue());
            }
        }
    }

    /**
     * @return (host, SslPair), or null for the platform's defaults
     */
    @Nullable
    public static synchronized KeyValuePair getSslPair(String host, boolean verifySsl) {
        SslPair pair = configs.get(host);
        if (pair == null && !verifySsl) {
            pair = trustAll();
        }
        return pair == null ? null : new KeyValuePair<>(host, pair);
    }

    @Nullable
    private static SslPair trustAll() {
        X509TrustManager manager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{manager}, new SecureRandom());
            return new SslPair(context.getSocketFactory(), manager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
