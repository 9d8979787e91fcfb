package app.http.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.httpcore.internal.HttpException;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The answer to one HttpRequest attempt, filled by an HttpEngine or read from HttpDiskCache.
 * Textual bodies are read into content; other bodies stay in stream for the caller to read.
 */
public final class HttpResponse implements Closeable {
    public final HttpRequest request;
    public int statusCode;
    public String message;
    public Map<String, List<String>> headers;
    /** the transport's body object (okhttp3.ResponseBody or a connection), closed by close() */
    public Object responseBody;
    public String contentType;
    public long contentLength = -1;
    public InputStream stream;
    public String content;
    public HttpException exception;
    public boolean cached;
    public boolean finished;
    public boolean handled;

    public HttpResponse(@NonNull HttpRequest request) {
        this.request = request;
    }

    @Nullable
    public String getContentType() {
        return contentType;
    }

    @Nullable
    public String getContent() {
        return content;
    }

    @Nullable
    public String getContentString() {
        return content;
    }

    /**
     * The body that callbacks parse: the whole text content.
     */
    @Nullable
    public String getData() {
        return content;
    }

    @Nullable
    public String text() {
        return content;
    }

    @Nullable
    public String bodyString() {
        return content;
    }

    /**
     * @param lowerCase whether header names are given in lower case
     */
    @NonNull
    public Map<String, List<String>> getHeaders(boolean lowerCase) {
        if (headers == null) return Collections.emptyMap();
        if (!lowerCase) return headers;
        Map<String, List<String>> map = new LinkedHashMap<>(headers.size());
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null) map.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
        }
        return map;
    }

    @Override
    public void close() {
        try {
            if (responseBody instanceof Closeable) {
                ((Closeable) responseBody).close();
            } else if (stream != null) {
                stream.close();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "HttpResponse{" +
                "url=" + (request.body == null ? null : request.body.url) +
                ", statusCode=" + statusCode +
                ", contentType=" + contentType +
                ", contentLength=" + contentLength +
                ", cached=" + cached +
                ", exception=" + exception +
                ", content=" + (content == null ? null : content.length() > 512 ? content.substring(0, 512) + "..." : content) +
                '}';
    }
}
