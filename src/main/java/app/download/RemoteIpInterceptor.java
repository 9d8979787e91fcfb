/*
 * Logs the request URL together with the remote socket address of the connection that carried it
 * once each request completes, and passes the response through unchanged.
 */
package app.download;

import androidx.annotation.NonNull;

import app.log2.Logger;
import app.util.strings.MessageFormatter;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RemoteIpInterceptor implements Interceptor {
    public static final Logger LOGGER = Logger.ofTag("Url2IpNetworkInterceptor");

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // 获取请求编译出来之后的request
        Request request = chain.request();
        Response response = chain.proceed(request);
        String url = request.url().toString();
        String ip = "unknown ip";// default: unknow ip
        try {
            // chain.connection() is null when OkHttp runs this as an application interceptor
            // rather than a network interceptor; the exception this causes is caught and logged,
            // and the placeholder is kept.
            ip = chain.connection().socket().getRemoteSocketAddress().toString();// get ip;
        } catch (Exception e) {
            LOGGER.printStackTrace(LoggerLevel.ERROR, e);
        } finally {
            LOGGER.error(
                    MessageFormatter.concatFourStrings("url = ", url, ", ip = ", ip)
            );
        }
        return response;
    }
}
