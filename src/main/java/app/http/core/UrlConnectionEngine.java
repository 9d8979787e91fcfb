/*
 * Sends an HttpRequest over HttpURLConnection and fills the HttpResponse that hasCache attached to
 * it. execute relies on hasCache having run first: hasCache records the request, clears the closed
 * flag and creates request.response. execute then fills that response with status, headers, type
 * and length, plus text content for text-like bodies. get, post, patch and put all go through
 * execute, so the HTTP method comes from the request body, not from which of them is called. The
 * engine holds one connection and one last request at a time, and close releases both.
 */
package app.http.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.httpcore.internal.ContentType;
import com.prilanor.android.httpcore.internal.HttpException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * HttpURLConnection transport (HttpImpl.UrlConnection): no disk cache; form or JSON bodies.
 */
public final class UrlConnectionEngine implements HttpEngine {
    /**
     * The connection of the latest execute; close disconnects it.
     */
    public HttpURLConnection connection;
    public boolean closed;
    /**
     * Set by hasCache so that close can release the body of that request's response.
     */
    public HttpRequest lastRequest;

    @Nullable
    @Override
    public HttpResponse fromCache(@NonNull HttpRequest request) {
        // This engine keeps no cache, so nothing is ever served from one.
        return null;
    }

    @Override
    public void saveResponse(@NonNull HttpResponse response) {
    }

    @Override
    public boolean hasCache(@NonNull HttpRequest request) {
        lastRequest = request;
        closed = false;
        // A fresh response for each attempt; execute writes into this object rather than making
        // its own.
        request.response = new HttpResponse(request);
        return false;
    }

    @Override
    public boolean prepare(@NonNull HttpRequest request) {
        return true;
    }

    @Override
    public HttpResponse execute(@NonNull HttpRequest request) throws HttpException {
        HttpResponse response = request.response;
        try {
            connection = (HttpURLConnection) new URL(HttpUtils.buildUrl(request)).openConnection();
            // Allows 8 seconds to connect, and 8 seconds again for each read.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            connection.setInstanceFollowRedirects(request.requestConfig.followRedirect);
            connection.setRequestMethod(request.body.method.getName());
            for (Map.Entry<String, String> header : request.headers.toMap().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] bytes = bodyOf(request);
            if (bytes != null) {
                connection.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type among them.
                connection.setRequestProperty("Content-Type", request.body.contentType.getType());
                // The stream is closed once the bytes are written; the body goes out before the
                // status is read below.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            response.statusCode = connection.getResponseCode();
            response.message = connection.getResponseMessage();
            // The connection's header map is copied so the null key, which holds the status line,
            // can be removed.
            response.headers = new HashMap<>(connection.getHeaderFields());
            response.headers.remove(null);
            response.contentType = connection.getContentType();
            response.contentLength = connection.getContentLengthLong();
            // Status 400 and above read the error stream, which can be null when the server sent
            // no body.
            InputStream in = response.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            response.stream = in;
            try {
                // Only content types with a ContentType ordinal of at most 4 are read into text;
                // other bodies stay in stream for the caller.
                if (in != null && ContentType.parse(response.getContentType(), request.contentType, request.cacheable).ordinal() <= 4) {
                    response.content = HttpUtils.readStream(in);
                }
            } finally {
                // Runs in finally, so the check happens even when reading the body throws.
                HttpUtils.checkResponse(response);
            }
        } catch (Exception e) {
            // Any failure in building, sending or reading is wrapped in HttpException, so callers
            // catch one type.
            throw new HttpException(e);
        }
        return response;
    }

    /**
     * GET and PATCH send no body; JSON bodies carry the "object" param or all params as an object.
     */
    @Nullable
    private static byte[] bodyOf(HttpRequest request) {
        // Only POST, PUT and DELETE carry a body; any other method returns null, and execute then
        // sends no output.
        switch (request.body.method) {
            case POST:
            case PUT:
            case DELETE:
                break;
            default:
                return null;
        }
        Map<String, KeyValuePair<ContentType, Serializable>> params = request.body.getParams();
        String text;
        if (request.body.contentType == ContentType.Json) {
            // A param named object becomes the whole JSON body on its own; otherwise each param
            // value is turned into a string, so a numeric 3 is sent as "3".
            KeyValuePair<ContentType, Serializable> object = params.get("object");
            if (object != null) {
                text = jsonEngine.toJson(object.value);
            } else {
                Map<String, String> map = new HashMap<>();
                for (Map.Entry<String, KeyValuePair<ContentType, Serializable>> e : params.entrySet()) {
                    map.put(e.getKey(), String.valueOf(e.getValue().value));
                }
                text = jsonEngine.toJson(map);
            }
        } else {
            text = HttpUtils.encodeParams(params);
        }
        // Kept on the body as the text that was sent.
        request.body.paramString = text;
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public HttpResponse get(@NonNull HttpRequest request) throws HttpException {
        return execute(request);
    }

    @Override
    public HttpResponse post(@NonNull HttpRequest request) throws HttpException {
        return execute(request);
    }

    @Override
    public HttpResponse patch(@NonNull HttpRequest request) throws HttpException {
        return execute(request);
    }

    @Override
    public HttpResponse put(@NonNull HttpRequest request) throws HttpException {
        return execute(request);
    }

    @Override
    public boolean isBusy() {
        // Reports the closed flag, which hasCache clears and close sets.
        return closed;
    }

    @Override
    public void close() {
        try {
            if (lastRequest != null && lastRequest.response != null) {
                lastRequest.response.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        } finally {
            // Set in finally, so the engine counts as closed even if releasing the response or the
            // connection throws.
            closed = true;
        }
    }
}
