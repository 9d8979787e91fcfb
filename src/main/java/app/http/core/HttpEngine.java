/*
 * Contract for a pluggable transport driven by RequestTask: prepare, then a cache lookup, then one
 * verb method chosen by HttpRequest.executeRequest, then saveResponse. close is reached through
 * HttpRequest.cancel and HttpRequest.close.
 */
package app.http.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.http.TypedJsonParser;
import com.prilanor.android.data.json.JsonEngine;
import com.prilanor.android.httpcore.internal.HttpException;

import java.io.Closeable;

public interface HttpEngine extends Closeable {
    JsonEngine jsonEngine = TypedJsonParser.jsonEngine;

    @Nullable
    HttpResponse fromCache(@NonNull HttpRequest request) throws HttpException;

    void saveResponse(@NonNull HttpResponse response) throws HttpException;

    boolean hasCache(@NonNull HttpRequest request) throws HttpException;

    boolean prepare(@NonNull HttpRequest request) throws HttpException;

    HttpResponse execute(@NonNull HttpRequest request) throws HttpException;

    HttpResponse get(@NonNull HttpRequest request) throws HttpException;

    HttpResponse post(@NonNull HttpRequest request) throws HttpException;

    HttpResponse patch(@NonNull HttpRequest request) throws HttpException;

    HttpResponse put(@NonNull HttpRequest request) throws HttpException;

    /**
     * While true, RequestTask.execute leaves the request open and skips closeRequest.
     */
    boolean isBusy();

    @Override
    void close();
}
