/*
 * Header store kept in insertion order. clone and toMap return new maps, so changing a request's
 * headers never changes the shared defaults that HttpRequest clones from.
 */
package app.http.core;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpHeaders implements Cloneable {
    public final Map<String, String> map = new LinkedHashMap<>();

    @NonNull
    @Override
    public HttpHeaders clone() {
        HttpHeaders headers = new HttpHeaders();
        headers.map.putAll(this.map);
        return headers;
    }

    public Map<String, String> toMap() {
        return new LinkedHashMap<>(this.map);
    }

    @NonNull
    @Override
    public String toString() {
        return "HttpHeader{" +
                "headers=" + map +
                '}';
    }
}
