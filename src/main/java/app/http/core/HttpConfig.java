/*
 * Settings used both to pick or build a shared OkHttpClient and to locate the disk cache: SSL
 * verification, redirects, interceptors, and the cache directory, size and version. The default
 * cacheSize is 20 << 20 bytes, which is 20,971,520.
 */
package app.http.core;

import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public final class HttpConfig implements Cloneable {
    /**
     * 基础地址
     */
    public String baseUrl = "";
    /**
     * 是否验证ssl
     */
    public boolean verifySsl = true;
    /**
     * 是否跟随重定向
     */
    public boolean followRedirect = true;
    //--------------------------------------------------缓存相关配置 [
    /**
     * 启用缓存
     */
    public boolean enableCache;
    /**
     * 缓存目录路径
     */
    public String cacheDir = "";
    /**
     * 缓存大小
     * 默认20MB
     */
    public long cacheSize = (1 << 20) * 20;
    /**
     * 缓存版本
     */
    public int cacheVersion = 1;
    //--------------------------------------------------缓存相关配置 ]

    public List<Interceptor> interceptors = new ArrayList<>();
    public List<Interceptor> networkInterceptors = new ArrayList<>();

    @Override
    public HttpConfig clone() {
        HttpConfig copy = new HttpConfig();
        DataKits.copy(this, copy);
        return copy;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Identity short-circuits. Otherwise only cacheVersion, verifySsl and followRedirect are
        // compared, so baseUrl, cache settings and interceptors do not affect equality.
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof HttpConfig) {
            HttpConfig one = (HttpConfig) obj;
            return one.cacheVersion == this.cacheVersion &&
                    one.verifySsl == this.verifySsl &&
                    one.followRedirect == this.followRedirect;
        }
        return false;
    }
    @Override
    public int hashCode() {
        // A constant hash keeps equal configs together in ConnectionFactory.clients, and every
        // config lands in the same bucket.
        return 0;
    }
    @Override
    public String toString() {
        // The timeouts, retry flag and retry count printed here are fixed literals, not fields;
        // the 8000 ms values match ConnectionFactory's builder.
        return "HttpConfig{" +
                "readTimeout=" + 8000L +
                ", writeTimeout=" + 8000L +
                ", followRedirect=" + followRedirect +
                ", retryOnFailed=" + true +
                ", retryCount=" + 3 +
                ", enableCache=" + enableCache +
                ", cacheDir='" + cacheDir + '\'' +
                ", cacheSize=" + cacheSize +
                ", interceptors.size=" + interceptors.size() +
                '}';
    }
}
