/*
 * Declares hooks for an HTTP client: one before a request, one after a response, and one for a
 * client error.
 */
package com.prilanor.android.httpcommon;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcore.ClientError;

import app.http.core.HttpRequest;
import app.http.core.HttpResponse;

public interface HttpClientHandler {

    void onPreRequest(@NonNull HttpRequest httpRequest);

    void onPostResponse(@NonNull HttpResponse httpResponse);

    void onHandleError(@NonNull ClientError clientError);
}
