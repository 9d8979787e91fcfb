/*
 * Gate run before a request is started; returning false cancels it and the listener gets
 * onHttpCanceled.
 */
package app.http.core;

import androidx.annotation.NonNull;

public interface RequestFilter {
    boolean filter(@NonNull HttpRequest request);
}
