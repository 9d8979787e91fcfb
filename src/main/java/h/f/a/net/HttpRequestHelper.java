/*
 * Keeps a header map with an app id and context, and turns parameter maps into request bodies:
 * URL-encoded form bytes or gzip-compressed JSON bytes. The constructor creates an empty header
 * map, and applyHeaders copies each entry onto a connection as a request property. The body
 * builders only return bytes; setting matching content headers is left to the caller.
 */
package h.f.a.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Helper class for HTTP request headers and Gzip+JSON or Form bodies
 */
public class HttpRequestHelper {
    public Context context;
    public Map<String, String> headers = null;
    public String appId = null;

    public HttpRequestHelper(String appId,Context context) {
        this.appId = appId;
        this.context = context;
        headers = new HashMap<>();
    }

    public final void applyHeaders(HttpURLConnection conn) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * HttpsURLConnection extends HttpURLConnection, so the first overload already accepts it; this
     * one is chosen when the static type is HttpsURLConnection.
     */
    public final void applyHeaders(HttpsURLConnection conn) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    public final byte[] buildFormBody(Map<String, String> params) throws UnsupportedEncodingException {
        // A null map gives an empty array rather than null.
        if (params == null) return new byte[0];

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each key and value is URL-encoded (a space becomes '+') and followed by '&', e.g.
            // {a: "b c"} becomes "a=b+c&" before trimming.
            sb.append(URLEncoder.encode(entry.getKey(), "utf-8"))
                    .append("=")
                    .append(URLEncoder.encode(entry.getValue(), "utf-8"))
                    .append("&");
        }

        // Drops the trailing '&'; an empty map gives an empty body.
        String data = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString();
        return data.getBytes("UTF-8");
    }

    public final byte[] buildGzipJsonBody(Map<String, String> params) {
        if (params == null) return new byte[0];

        // A null map returns an empty array above, but a blank JSON string leaves result null.
        String jsonString = new JSONObject(params).toString();
        byte[] result = null;

        if (!AppUtils.isBlank(jsonString)) {
            ByteArrayOutputStream out = null;
            GZIPOutputStream gzip = null;
            try {
                out = new ByteArrayOutputStream();
                // The gzip stream is closed before toByteArray, so the gzip trailer is already in
                // out when it is read.
                gzip = new GZIPOutputStream(out);
                gzip.write(jsonString.getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (gzip != null) {
                    try {
                        gzip.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                result = out.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        // The bytes are already copied, so closing the byte stream cannot change
                        // the result.
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

}
