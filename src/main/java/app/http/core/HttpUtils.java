/*
 * Static helpers for the HTTP layer: URL joining and GET query building, reading a response body
 * into text, turning a status code into an HttpException, and URL-encoding form parameters.
 */
package app.http.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.httpcore.internal.ContentType;
import com.prilanor.android.httpcore.internal.ErrorType;
import com.prilanor.android.httpcore.internal.HttpException;
import com.prilanor.android.httpcore.internal.HttpMethod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class HttpUtils {

    /**
     * Status codes outside 2xx and 3xx that checkResponse still lets through.
     */
    public final static Set<Integer> ignoredStatusCodes = new HashSet<>(Arrays.asList(
            416
    ));

    public static String joinUrl(String url, String more) {
        // Trims one trailing slash from url and one leading slash from more. Example: "a/" and
        // "/b" give "a/b", and "a" and "b" also give "a/b".
        return ""
                .concat(url.substring(0, url.length() - (url.endsWith("/") ? 1 : 0)))
                .concat("/")
                .concat(more.substring(more.startsWith("/") ? 1 : 0));
    }

    public static String buildUrl(@NonNull HttpRequest request) {
        // Only GET requests get the parameters as a query string; other methods keep the URL
        // unchanged, and an empty parameter map adds no "?".
        StringBuilder urlBuilder = new StringBuilder(request.body.url);
        // GET方式需要将参数统一拼接到URL上
        if (request.body.method == HttpMethod.GET) {
            Map<String, KeyValuePair<ContentType, Serializable>> params = request.body.getParams();
            if (!params.isEmpty()) {
                urlBuilder.append("?");
                urlBuilder.append(encodeParams(params));
            }
        }
        urlBuilder.trimToSize();

        return urlBuilder.toString();
    }

    public static String readStream(@NonNull InputStream in) throws IOException {
        BufferedReader reader;
        StringBuilder builder;
        // InputStreamReader without a charset decodes with the platform default. The stream is
        // read to its end but not closed here.
        reader = new BufferedReader(new InputStreamReader(in));
        builder = new StringBuilder();
        char[] buf = new char[1024];
        int len;
        while (-1 != (len = reader.read(buf))) {
            builder.append(buf, 0, len);
        }
        builder.trimToSize();
        return builder.toString();
    }

    public static void checkResponse(@NonNull HttpResponse response) throws HttpException {
        // Examples: 404 gives NotFound, 403 gives Forbidden, 503 gives Server, 401 or 102 give
        // Server, while 200, 304 and 416 pass. An empty message throws the exception without a
        // message.
        ErrorType errorType = null;
        int type = response.statusCode / 100;
        String msg = response.message;
        if (404 == response.statusCode) {
            errorType = ErrorType.NotFound;
        } else if (403 == response.statusCode) {
            errorType = ErrorType.Forbidden;
        } else if (5 == type) {
            errorType = ErrorType.Server;
        } else if (2 != type && 3 != type && !ignoredStatusCodes.contains(response.statusCode)) {
            errorType = ErrorType.Server;
        }

        if (null != errorType) {
            if (TextUtils.isEmpty(msg)) {
                throw new HttpException(errorType);
            } else {
                throw new HttpException(errorType, msg);
            }
        }
    }

    /**
     * 编码请求参数
     *
     * @param params 参数
     * @return 编码后的字符串
     */
    public static String encodeParams(Map<String, KeyValuePair<ContentType, Serializable>> params) {
        // Keys are written as given and only values are encoded, as UTF-8. Example: a="x y" and
        // b=null give "a=x+y&b=", in the map's iteration order.
        StringBuilder builder = new StringBuilder();
        for (Iterator<String> i = params.keySet().iterator(); i.hasNext(); ) {
            String name = i.next();
            String value = params.get(name).value == null ? "" : params.get(name).value.toString();
            try {
                if (!TextUtils.isEmpty(value)) {
                    value = URLEncoder.encode(value, "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            builder.append(name).append("=").append(value);
            if (i.hasNext()) {
                builder.append("&");
            }
        }

        return builder.toString();
    }
}
