/*
 * Mutable description of a request body: URL, method, content type, and typed params and form
 * fields, both kept in insertion order. updateContentType derives the content type from which maps
 * are filled, closeBody closes stream-valued form fields, and toString supplies the text that
 * HttpDiskCache hashes into its cache key.
 */
package app.http.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.httpcore.internal.ContentType;
import com.prilanor.android.httpcore.internal.HttpMethod;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpBody {
    public String url;
    public HttpMethod method = HttpMethod.GET;
    public ContentType contentType = ContentType.Form;
    public final Map<String, KeyValuePair<ContentType, Serializable>> params = new LinkedHashMap<>();
    public final Map<String, KeyValuePair<String, Object>> formFields = new LinkedHashMap<>();
    public String paramString;

    public HttpBody(@NonNull String url) {
        this.url = url;
    }

    @NonNull
    public final HttpBody putObject(@Nullable ContentType contentType, @NonNull Serializable object) {
        // The entry is stored under the single key "object" tagged ContentType.Json, so a second
        // call replaces the first.
        params.put("object", new KeyValuePair<>(ContentType.Json, object));
        updateContentType();
        return this;
    }

    @NonNull
    public Map<String, KeyValuePair<ContentType, Serializable>> getParams() {
        // Callers get a read-only view, but the same map stays writable through the public params
        // field.
        return Collections.unmodifiableMap(params);
    }

    public final void updateContentType() {
        // Both maps filled gives Multipart, and only a form field keyed "octet" gives Octet. Any
        // other combination keeps the current type; params alone leave the default Form.
        if(!formFields.isEmpty() && !params.isEmpty()) {
            contentType = ContentType.Multipart;
        } else if(params.isEmpty() && formFields.containsKey("octet")) {
            contentType = ContentType.Octet;
        }
    }

    public final void closeBody() throws IOException {
        if(!formFields.isEmpty()) {
            // Every form field is inspected, and closed if it is an InputStream.
            for(KeyValuePair<String, Object> form : formFields.values()) {
                if(form.value instanceof InputStream) {
                    ((InputStream) form.value).close();
                }
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Form fields are left out of this text, so two bodies that differ only in form fields
        // produce the same HttpDiskCache key.
        return "HttpBody{" +
                "url='" + url + '\'' +
                ", method=" + method +
                ", contentType=" + contentType +
                ", params=" + params +
                ", paramString=" + (paramString == null ? "" : paramString) +
                '}';
    }
}
