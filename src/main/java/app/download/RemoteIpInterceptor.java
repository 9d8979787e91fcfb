package app.download;

import androidx.annotation.NonNull;

import app.log2.Logger;
import app.util.strings.MessageFormatter;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.IOException;

import o.a0;
import o.t;
import o.y;

/**
 * Logs each request's URL and the remote socket address once the response has come back. The
 * response is returned unchanged.
 */
public class RemoteIpInterceptor implements t {
    public static final Logger LOGGER = Logger.ofTag("Url2IpNetworkInterceptor");

    @NonNull
    @Override
    public a0 intercept(@NonNull a chain) throws IOException {
        // 获取请求编译出来之后的request
        y request = ((o.f0.g.f_2) chain).f;
        a0 response = ((o.f0.g.f_2) chain).a(request);
        String url = request.a_4.i;
        // This value stays as it is if reading the socket address throws.
        String ip = "unknown ip";// default: unknow ip
        try {
            ip = ((o.f0.g.f_2) chain).d.e.getRemoteSocketAddress().toString();// get ip;
        } catch (Exception e) {
            LOGGER.printStackTrace(LoggerLevel.ERROR, e);
        } finally {
            // Runs in finally, so a line is logged at error level for every request, success or
            // not.
            LOGGER.error(
                    MessageFormatter.concatFourStrings("url = ", url, ", ip = ", ip)
            );
        }
        return response;
    }
}
