package com.prilanor.android.httpcore.internal;

import androidx.annotation.Nullable;

/**
 * Content types of request bodies and responses. The order matters: OkHttpEngine reads ordinals
 * (1 Text, 3 Json, 5 Multipart, 6 Octet; responses of ordinal 0..4 are read in full as text).
 */
public enum ContentType {
    Form("application/x-www-form-urlencoded"),
    Text("text/plain"),
    Html("text/html"),
    Json("application/json"),
    Xml("text/xml"),
    Multipart("multipart/form-data"),
    Octet("application/octet-stream"),
    All("*/*");

    private final String type;

    ContentType(String type) {
        this.type = type;
    }

    /**
     * Media type with charset for the textual types, e.g. "application/json; charset=utf-8".
     */
    public String getType() {
        switch (this) {
            case Text:
            case Html:
            case Json:
            case Xml:
            case Form:
                return type + "; charset=utf-8";
            default:
                return type;
        }
    }

    public String getAccept() {
        return type;
    }

    public String getAcceptCharset() {
        return "utf-8";
    }

    /**
     * The type of a response from its Content-Type header. Without a header, or with one that
     * names no known type, the type the request expects is used.
     */
    public static ContentType parse(@Nullable String contentType, ContentType expected, boolean cacheable) {
        if (contentType != null) {
            String lower = contentType.toLowerCase();
            if (lower.contains("json")) return Json;
            if (lower.contains("xml")) return Xml;
            if (lower.contains("html")) return Html;
            if (lower.startsWith("text/")) return Text;
            if (lower.contains("x-www-form-urlencoded")) return Form;
            if (lower.startsWith("multipart/")) return Multipart;
            if (lower.contains("octet-stream") || lower.startsWith("image/") || lower.startsWith("video/")
                    || lower.startsWith("audio/") || lower.contains("zip")) return Octet;
        }
        return expected == null ? Octet : expected;
    }
}
