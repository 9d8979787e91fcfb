/*
 * Sends HTTP requests through OkHttp for the HttpEngine interface, one request after another on a
 * single instance. They share one Request.Builder, the client, the current call and a disk cache.
 * hasCache resets that state, opens the cache and assigns request.response; prepare then puts
 * headers on the shared builder. One of get, post, put, patch or execute then builds a body,
 * executes the call synchronously and fills that response. fromCache and saveResponse read and
 * write the cache, and close flushes it, cancels the call and closes the last response.
 */
package app.http.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.httpcore.internal.ContentType;
import com.prilanor.android.httpcore.internal.ErrorType;
import com.prilanor.android.httpcore.internal.HttpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.handler.SystemInfo;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;

/**
 * okhttp3
 */
public final class OkHttpEngine implements HttpEngine {

    /**
     * Appends an OkHttp token to the system user agent; the trailing space separates it from the
     * baseUrl that prepare may append.
     */
    public static final String USER_AGENT = SystemInfo.getUserAgent() + " Okhttp/3.12.1 ";
    /**
     * Reused for every request on this instance, so headers set by one prepare stay on it until
     * replaced or removed.
     */
    public final Request.Builder requestBuilder;
    /**
     * Must be set before any sending method runs, since each calls client.newCall.
     */
    public OkHttpClient client;
    /**
     * The most recent call, kept so close can cancel it.
     */
    public Call call;
    /**
     * Set by close and cleared by hasCache; isBusy returns it.
     */
    public boolean closed;
    /**
     * Opened per request in hasCache; stays null when caching is disabled or opening fails, which
     * makes fromCache and saveResponse do nothing.
     */
    public HttpDiskCache cache;
    /**
     * The request whose response close will close.
     */
    public HttpRequest lastRequest;

    public OkHttpEngine() {
        requestBuilder = new Request.Builder();
    }

    /**
     * Builds a JSON or form body for any method, then sends it the same way as the other methods.
     * Every exception, including I/O and null errors, is rethrown wrapped in HttpException.
     */
    @Override
    public HttpResponse execute(@NonNull HttpRequest request) throws HttpException {
        HttpBody body = request.body;
        HttpResponse response = request.response;
        try {
            RequestBody requestBody;
            // Only the JSON branch replaces this, so a form body records an empty paramString.
            String paramString = "";
            Map<String, KeyValuePair<ContentType, Serializable>> params = body.getParams();
            // Ordinal 3 is sent as a JSON body; every other content type falls through to a
            // URL-encoded form.
            if (request.body.contentType.ordinal() == 3) {
                // A parameter named "object" is serialized whole, and any other parameters are
                // then ignored.
                KeyValuePair<ContentType, Serializable> pair = params.get("object");
                if (pair != null) {
                    paramString = jsonEngine.toJson(pair.value);
                } else {
                    // Otherwise every parameter value is turned into a string, so a numeric 7 is
                    // serialized as "7". A HashMap keeps no key order, and entries whose pair is
                    // null are skipped.
                    int entry = params.size();
                    Map<String, String> requestData = new HashMap<>(entry);
                    for (String key : params.keySet()) {
                        KeyValuePair<ContentType, Serializable> data = params.get(key);
                        if (data != null) {
                            requestData.put(key, data.value.toString());
                        }
                    }
                    paramString = jsonEngine.toJson(requestData);
                }
                // u: Content-Type标头。
                requestBody = RequestBody.create(MediaType.parse(ContentType.Json.getType()), paramString);
            } else {
                // Names and values are kept in matching positions in two lists so form() can pair
                // them by index.
                ArrayList<String> paramNames = new ArrayList<>();
                ArrayList<String> paramValues = new ArrayList<>();
                for (String key : params.keySet()) {
                    KeyValuePair<ContentType, Serializable> data = params.get(key);
                    if (data != null) {
                        Object rawValue = data.value;
                        String value = rawValue.toString();
                        // A null key from the map stops the build here, and the
                        // NullPointerException is wrapped like any other failure.
                        Objects.requireNonNull(key, "name == null");
                        Objects.requireNonNull(value, "value == null");
                        paramNames.add(key);
                        paramValues.add(value);
                    }
                }
                requestBody = form(paramNames, paramValues);
            }
            // Stores the serialized text on the body so later code can see what was sent.
            body.paramString = paramString;

            // The URL and method are set on the shared builder for each call, overwriting those of
            // the previous request.
            requestBuilder.url(HttpUtils.buildUrl(request));
            requestBuilder.method(request.body.method.getName(), requestBody);
            call = client.newCall(requestBuilder.build());
            // Blocks until the response headers arrive; the body is read below.
            Response okResponse = call.execute();
            response.headers = okResponse.headers().toMultimap();
            response.statusCode = okResponse.code();
            // checkResponse runs in finally, so it sees the response even when reading the body
            // throws.
            try {
                ResponseBody responseBody = okResponse.body();
                response.responseBody = responseBody;
                if (responseBody.contentType() != null) {
                    response.contentType = responseBody.contentType().toString();
                }
                response.contentLength = responseBody.contentLength();
                response.stream = responseBody.byteStream();
                // Ordinals 0 to 4 read the whole body into content. Since string() consumes it,
                // stream is then exhausted; for other types the body is left unread on stream for
                // the caller.
                switch (ContentType.parse(response.getContentType(), request.contentType, request.cacheable).ordinal()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        response.content = responseBody.string();
                        break;
                    default:
                }
            } finally {
                HttpUtils.checkResponse(response);
            }
        } catch (Exception e) {
            throw new HttpException(e);
        }
        return response;
    }

    /**
     * Must run before the sending methods, because it creates the HttpResponse they fill. It
     * always returns true unless it throws.
     */
    @Override
    public boolean hasCache(@NonNull HttpRequest request) throws HttpException {
        // Clears what the previous request left, so a new request never reuses its cache or closed
        // flag.
        lastRequest = request;
        closed = false;
        cache = null;
        try {
            request.response = new HttpResponse(request);
            HttpConfig config = request.requestConfig;
            // The disk cache is used only when the config enables it and the request's strategy is
            // not Disable.
            if (config.enableCache && request.cacheStrategy.strategy != CacheStrategy.Disable) {
                try {
                    cache = HttpDiskCache.open(config);
                    cache.fillHeaders(request);
                } catch (IOException e) {
                    // A failure is only logged and the request continues. cache stays null if open
                    // failed, but stays set if only fillHeaders failed.
                    e.printStackTrace();
                }
            }
            SslConfigs.configure(KeyValuePair.convert2Map(new KeyValuePair[]{null}));
        } catch (Exception e) {
            throw new HttpException(e);
        }
        return true;
    }

    /**
     * Each step runs in order inside one try, so an exception in an early step skips the later
     * ones; closed is still set.
     */
    @Override
    public void close() {
        try {
            if (cache != null) {
                // Flushes first, so entries written by saveResponse reach the disk before the call
                // is cancelled.
                cache.flush();
            }
            if (call != null) {
                call.cancel();
            }
            HttpResponse response;
            if (lastRequest != null && (response = lastRequest.response) != null) {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Set in finally, so close still marks the engine closed when a step above throws.
            closed = true;
        }
    }

    /**
     * Returns null when there is no cache or the lookup throws; the error is only printed.
     */
    @Nullable
    @Override
    public HttpResponse fromCache(@NonNull HttpRequest request) throws HttpException {
        HttpResponse response = null;
        try {
            if (cache != null) {
                response = cache.getCached(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Builds the body by content-type ordinal. Its finally closes any FileInputStream it opened;
     * that is only done after the synchronous execute, when the body has been written.
     */
    @Override
    public HttpResponse post(@NonNull HttpRequest request) throws HttpException {
        HttpBody body = request.body;
        HttpResponse response = request.response;
        // Collects streams this method opens from File values; streams passed in by the caller are
        // not added or closed here.
        ArrayList<InputStream> opened = new ArrayList<>();
        try {
            // An empty body with the declared type, sent when a branch below does not replace it.
            RequestBody requestBody = RequestBody.create(MediaType.parse(body.contentType.getType()), "");

            Map<String, KeyValuePair<ContentType, Serializable>> formParams = body.getParams();
            Map formFields = Collections.unmodifiableMap(body.formFields);
            switch (body.contentType.ordinal()) {
                // Ordinal 1 sends only the first parameter, in the map's iteration order, as a
                // text body. With no parameters the empty default body is sent.
                case 1: {
                    if (!formParams.isEmpty()) {
                        MediaType textType = MediaType.parse(ContentType.Text.getType());
                        KeyValuePair<ContentType, Serializable> data = formParams.values().iterator().next();
                        String string = data.value.toString();
                        body.paramString = string;
                        requestBody = RequestBody.create(textType, string);// u: Content-Type标头
                    }
                    break;
                }
                // Ordinal 5 builds a multipart body from the parameters grouped by their content
                // type, plus the binary formFields.
                case 5: {
                    MediaType mediaType = MultipartBody.MIXED;
                    ArrayList<MultipartBody.Part> requestBodies = new ArrayList<>();
                    // A random UUID gives each request its own boundary.
                    String separator = UUID.randomUUID().toString();
                    ByteString boundary = ByteString.encodeUtf8(separator);
                    // Groups parameters by their ContentType in first-seen order; for example, a
                    // Form a=1 then a Json b=2 give two groups, Form then Json.
                    Map<ContentType, Map<String, Serializable>> params = new LinkedHashMap<>();
                    for (String key : formParams.keySet()) {
                        KeyValuePair<ContentType, Serializable> data = formParams.get(key);
                        Map<String, Serializable> value = params.get(data.key);
                        if (value == null) {
                            value = new LinkedHashMap<>();
                            params.put(data.key, value);
                        }
                        value.put(key, data.value);
                    }
                    Set<ContentType> contentTypes = params.keySet();
                    for (ContentType type : contentTypes) {
                        Map<String, Serializable> data = params.get(type);
                        // Each Form-typed parameter becomes its own plain part without a filename.
                        if (type == ContentType.Form) {
                            // Any Form group switches the whole body from multipart/mixed to
                            // multipart/form-data.
                            mediaType = MultipartBody.FORM;
                            Objects.requireNonNull(mediaType, "type == null");
                            if (mediaType.type().equals("multipart")) {
                                Set<String> keys = data.keySet();
                                for (String key : keys) {
                                    MultipartBody.Part part = MultipartBody.Part.createFormData(key, null, RequestBody.create(null, data.get(key).toString()));
                                    requestBodies.add(part);
                                }
                            } else {
                                throw new IllegalArgumentException("multipart != " + mediaType);
                            }
                        } else if (type == ContentType.Json) {
                            // A Json group becomes a single part: its values are turned to strings
                            // and serialized together as one JSON object.
                            Map<String, String> sub = new ArrayMap<>(data.size());
                            for (String key : data.keySet()) {
                                sub.put(key, data.get(key).toString());
                            }
                            RequestBody subBody = RequestBody.create(MediaType.parse(type.getType()), jsonEngine.toJson(sub));
                            // This part is named after the enum constant, not after any parameter
                            // key.
                            MultipartBody.Part part = MultipartBody.Part.createFormData(type.name(), null, subBody);
                            requestBodies.add(part);
                        } else if(type == ContentType.Text) {
                            Set<String> keys = data.keySet();
                            for (String key : keys) {
                                RequestBody subBody = RequestBody.create(MediaType.parse(type.getType()), data.get(key).toString());
                                MultipartBody.Part part = MultipartBody.Part.createFormData(key, null, subBody);
                                requestBodies.add(part);
                            }
                        }
                    }
                    // Adds one part per form field. The field's key supplies the MIME type and its
                    // value supplies the data.
                    Set<String> keys = (Set<String>) formFields.keySet();
                    for (String key : keys) {
                        RequestBody value = null;
                        KeyValuePair field = (KeyValuePair) formFields.get(key);
                        // A byte array or a caller's stream is sent as is, without a filename.
                        if (field.value instanceof byte[]) {
                            value = new BinaryBody((String) field.key, (byte[]) field.value);
                            MultipartBody.Part part = MultipartBody.Part.createFormData(key, null, value);
                            requestBodies.add(part);
                        } else if (field.value instanceof InputStream) {
                            value = new BinaryBody((String) field.key, (InputStream) field.value);
                            MultipartBody.Part part = MultipartBody.Part.createFormData(key, null, value);
                            requestBodies.add(part);
                        } else if (field.value instanceof File) {
                            // A File gets its name as the part's filename and is streamed from a
                            // FileInputStream, which finally closes.
                            String fileName = ((File) field.value).getName();
                            FileInputStream in = new FileInputStream((File) field.value);
                            opened.add(in);
                            value = new BinaryBody((String) field.key, in);
                            MultipartBody.Part part = MultipartBody.Part.createFormData(key, fileName, value);
                            requestBodies.add(part);
                        }
                        // A field value that is not a byte array, InputStream or File fails the
                        // whole request.
                        if (value == null) {
                            throw new HttpException(ErrorType.Params);
                        }
                    }
                    // Checked here because a multipart body with no parts cannot be sent.
                    if (requestBodies.isEmpty()) {
                        throw new IllegalStateException("Multipart body must have at least one part.");
                    }
                    requestBody = multipart(boundary, mediaType, requestBodies);// TODO 是否需要修改值UNICODE
                    break;
                }
                // Same JSON rule as execute: an "object" parameter is serialized whole; otherwise
                // all values are turned to strings in a HashMap.
                case 3: {
                    Object jsonBody;
                    KeyValuePair<ContentType, Serializable> objTuple = formParams.get("object");
                    if (objTuple == null) {
                        int entry = formParams.size();
                        Map<String, String> params = new HashMap<>(entry);
                        for (String key : formParams.keySet()) {
                            KeyValuePair<ContentType, Serializable> data = formParams.get(key);
                            if (data != null) {
                                params.put(key, data.value.toString());
                            }
                        }
                        jsonBody = params;
                    } else {
                        jsonBody = objTuple.value;
                    }
                    String string = jsonEngine.toJson(jsonBody);
                    body.paramString = string;
                    requestBody = RequestBody.create(MediaType.parse(ContentType.Json.getType()), string);// u: Content-Type标头
                    break;
                }
                // Ordinal 6 sends the first form field as the raw body. With no fields, or a value
                // of another type, the empty default body is sent.
                case 6: {
                    if (!formFields.isEmpty()) {
                        KeyValuePair field = (KeyValuePair) formFields.values().iterator().next();
                        Object value = field.value;
                        if (value instanceof byte[]) {
                            requestBody = new BinaryBody((String) field.key, (byte[]) value);
                        } else if (value instanceof InputStream) {
                            requestBody = new BinaryBody((String) field.key, (InputStream) value);
                        } else if (value instanceof File) {
                            FileInputStream in = new FileInputStream((File) field.value);
                            opened.add(in);
                            requestBody = new BinaryBody((String) field.key, in);
                        }
                    }
                    break;
                }
                // Any other ordinal becomes a URL-encoded form of every parameter, in the map's
                // iteration order.
                default: {
                    ArrayList<String> paramNames = new ArrayList<>();
                    ArrayList<String> paramValues = new ArrayList<>();
                    for (String key : formParams.keySet()) {
                        KeyValuePair<ContentType, Serializable> data = formParams.get(key);
                        String value = data.value.toString();
                        Objects.requireNonNull(key, "name == null");
                        Objects.requireNonNull(value, "value == null");
                        paramNames.add(key);
                        paramValues.add(value);
                    }
                    requestBody = form(paramNames, paramValues);
                }
            }

            // From here on the steps are the same as in execute.
            requestBuilder.url(HttpUtils.buildUrl(request));
            requestBuilder.method(request.body.method.getName(), requestBody);
            call = client.newCall(requestBuilder.build());
            Response okResponse = call.execute();
            response.headers = okResponse.headers().toMultimap();
            response.statusCode = okResponse.code();
            try {
                ResponseBody responseBody = okResponse.body();
                response.responseBody = responseBody;
                if (responseBody.contentType() != null) {
                    response.contentType = responseBody.contentType().toString();
                }
                response.contentLength = responseBody.contentLength();
                response.stream = responseBody.byteStream();
                switch (ContentType.parse(response.getContentType(), request.contentType, request.cacheable).ordinal()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        response.content = responseBody.string();
                        break;
                    default:
                }
            } finally {
                HttpUtils.checkResponse(response);
            }
        } catch (Exception e) {
            throw new HttpException(e);
        } finally {
            // Close failures are ignored so that every opened stream still gets a close attempt.
            for (InputStream in : opened) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return response;
    }

    /**
     * Like post, but multipart takes only parameters, and a raw binary body is refused.
     */
    @Override
    public HttpResponse put(@NonNull HttpRequest request) throws HttpException {
        HttpBody body = request.body;
        HttpResponse response = request.response;
        try {
            // Sent unchanged only when ordinal 1 has no parameters.
            RequestBody requestBody = RequestBody.create(MediaType.parse(body.contentType.getType()), "");

            Map<String, KeyValuePair<ContentType, Serializable>> params = body.getParams();
            switch (body.contentType.ordinal()) {
                // Same "object" rule as execute and post.
                case 3: {
                    KeyValuePair<ContentType, Serializable> objTuple = params.get("object");
                    String string;
                    Object jsonBody;
                    if (objTuple == null) {
                        int len = params.size();
                        Map<String, String> requestData = new HashMap<>(len);
                        for (String key : params.keySet()) {
                            KeyValuePair<ContentType, Serializable> data = params.get(key);
                            if (data != null) {
                                requestData.put(key, data.value.toString());
                            }
                        }
                        jsonBody = requestData;
                    } else {
                        jsonBody = objTuple.value;
                    }
                    string = jsonEngine.toJson(jsonBody);
                    body.paramString = string;
                    requestBody = RequestBody.create(MediaType.parse(ContentType.Json.getType()), string);
                    break;
                }
                case 1: {
                    if (!params.isEmpty()) {
                        MediaType mediaType = MediaType.parse(ContentType.Text.getType());
                        KeyValuePair<ContentType, Serializable> data = params.values().iterator().next();
                        String string = data.value.toString();
                        body.paramString = string;
                        requestBody = RequestBody.create(mediaType, string);// u: Content-Type标头
                    }
                    break;
                }
                // Here each parameter is its own part, typed by its own ContentType and named by
                // its key. No grouping is done, and the body is always multipart/mixed.
                case 5: {
                    MediaType mediaType = MultipartBody.MIXED;// u: Content-Type标头
                    ArrayList<MultipartBody.Part> requestBodies = new ArrayList<>();
                    String separator = UUID.randomUUID().toString();
                    ByteString boundary = ByteString.encodeUtf8(separator);
                    Set<String> keys = params.keySet();
                    for (String key : keys) {
                        KeyValuePair<ContentType, Serializable> data = params.get(key);
                        MultipartBody.Part part = MultipartBody.Part.createFormData(key, null, RequestBody.create(MediaType.parse(data.key.getType()), data.value.toString()));
                        requestBodies.add(part);
                    }
                    if (requestBodies.isEmpty()) {
                        throw new IllegalStateException("Multipart body must have at least one part.");
                    }
                    requestBody = multipart(boundary, mediaType, requestBodies);
                    break;
                }
                // Form-encodes every parameter; a null value makes toString throw, and the error
                // is wrapped.
                default: {
                    ArrayList<String> paramNames = new ArrayList<>();
                    ArrayList<String> paramValues = new ArrayList<>();
                    for (String key : params.keySet()) {
                        KeyValuePair<ContentType, Serializable> data = params.get(key);
                        String value = data.value.toString();
                        Objects.requireNonNull(key, "name == null");
                        Objects.requireNonNull(value, "value == null");
                        paramNames.add(key);
                        paramValues.add(value);
                    }
                    requestBody = form(paramNames, paramValues);
                    break;
                }
                // Ordinal 6 still throws here even though it follows default, because switch
                // labels match by value, not by position.
                case 6:
                    throw new HttpException(ErrorType.Params);
            }

            requestBuilder.url(HttpUtils.buildUrl(request));
            requestBuilder.method(request.body.method.getName(), requestBody);
            call = client.newCall(requestBuilder.build());
            Response okResponse = call.execute();
            response.headers = okResponse.headers().toMultimap();
            response.statusCode = okResponse.code();
            try {
                ResponseBody responseBody = okResponse.body();
                response.responseBody = responseBody;
                if (responseBody.contentType() != null) {
                    response.contentType = responseBody.contentType().toString();
                }
                response.contentLength = responseBody.contentLength();
                response.stream = responseBody.byteStream();
                switch (ContentType.parse(response.getContentType(), request.contentType, request.cacheable).ordinal()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        response.content = responseBody.string();
                        break;
                    default:
                }
            } finally {
                HttpUtils.checkResponse(response);
            }
        } catch (Exception e) {
            throw new HttpException(e);
        }
        return response;
    }

    /**
     * Runs before sending and puts headers on the shared builder; it returns true unless it
     * throws.
     */
    @Override
    public boolean prepare(@NonNull HttpRequest request) throws HttpException {
        try {
            CacheControl.Builder builder = new CacheControl.Builder();
            CacheStrategy strategy = request.cacheStrategy.strategy;
            // Ordinal 0 gives no-cache, ordinals 1 to 3 give their strategy's fixed max-age, 4
            // gives the request's own expiredMs and 5 gives only-if-cached.
            switch (strategy.ordinal()) {
                case 0:
                    builder.noCache();
                    break;
                case 1:
                    builder.maxAge(
                            CacheStrategy.JustNow.defaultExpiredInMs,
                            TimeUnit.MILLISECONDS
                    );
                    break;
                case 2:
                    builder.maxAge(
                            CacheStrategy.OneDay.defaultExpiredInMs,
                            TimeUnit.MILLISECONDS
                    );
                    break;
                case 3:
                    builder.maxAge(
                            CacheStrategy.AllTheTime.defaultExpiredInMs,
                            TimeUnit.MILLISECONDS
                    );
                    break;
                case 4:
                    builder.maxAge(
                            request.cacheStrategy.expiredMs,
                            TimeUnit.MILLISECONDS
                    );
                    break;
                case 5:
                    builder.onlyIfCached();
                    break;
                default:
            }

            // 发送他人已配置的请求头
            LinkedHashMap<String, String> headers = (LinkedHashMap) request.headers.toMap();
            // A header with a null value stops prepare with a wrapped NullPointerException.
            Set<String> ks = headers.keySet();
            for (String k: ks) {
                String v = headers.get(k);
                Objects.requireNonNull(v);
                // header() replaces any value already on the shared builder under that name,
                // including one left by an earlier request.
                requestBuilder.header(k, v);
            }
            // These are set after the custom headers, so they override any custom header with the
            // same name.
            requestBuilder.header("Accept", ContentType.All.getAccept());
            requestBuilder.header("Accept-Charset", ContentType.All.getAcceptCharset());
            // With a baseUrl the User-Agent becomes USER_AGENT followed directly by that URL.
            if (!TextUtils.isEmpty(request.requestConfig.baseUrl)) {
                requestBuilder.header("User-Agent", USER_AGENT + request.requestConfig.baseUrl);
            } else {
                requestBuilder.header("User-Agent", USER_AGENT);
            }
        } catch (Exception e) {
            throw new HttpException(e);
        }
        return true;
    }

    /**
     * Sends every body parameter as a request header, with an empty body, then removes those
     * header names again.
     */
    @Override
    public HttpResponse patch(@NonNull HttpRequest request) throws HttpException {
        HttpResponse response = request.response;
        try {
            Map<String, KeyValuePair<ContentType, Serializable>> params = request.body.getParams();
            // addHeader adds values instead of replacing them, so a name already set by prepare
            // ends up with both values until finally removes it.
            for (String key : params.keySet()) requestBuilder.addHeader(key, params.get(key).value.toString());

            requestBuilder.url(HttpUtils.buildUrl(request));
            // Sent with an empty body, which PATCH requires.
            requestBuilder.method(request.body.method.getName(), RequestBody.create(null, new byte[0]));
            call = client.newCall(requestBuilder.build());
            Response okResponse = call.execute();
            response.headers = okResponse.headers().toMultimap();
            response.statusCode = okResponse.code();
            try {
                ResponseBody responseBody = okResponse.body();
                response.responseBody = responseBody;
                if (responseBody.contentType() != null) {
                    response.contentType = responseBody.contentType().toString();
                }
                response.contentLength = responseBody.contentLength();
                response.stream = responseBody.byteStream();
                switch (ContentType.parse(response.getContentType(), request.contentType, request.cacheable).ordinal()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        response.content = responseBody.string();
                        break;
                    default:
                }
            } finally {
                HttpUtils.checkResponse(response);
            }
        } catch (Exception e) {
            throw new HttpException(e);
        } finally {
            // Runs in finally, so every header key added above goes back through the builder
            // even when the call or reading the body fails.
            Set<String> keys = request.body.getParams().keySet();
            for (String key : keys) requestBuilder.removeHeader(key);
        }
        return response;
    }

    /**
     * Does nothing when no cache is open; failures are only printed, so a response that cannot be
     * cached is still returned to the caller.
     */
    @Override
    public void saveResponse(@NonNull HttpResponse response) throws HttpException {
        try {
            if (cache != null) cache.put(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends no body at all. OkHttp rejects a null body for methods that need one, such as POST,
     * and that error comes back wrapped.
     */
    @Override
    public HttpResponse get(@NonNull HttpRequest request) throws HttpException {
        HttpResponse response = request.response;
        try {
            requestBuilder.url(HttpUtils.buildUrl(request));
            requestBuilder.method(request.body.method.getName(), null);
            call = client.newCall(requestBuilder.build());
            Response okResponse = call.execute();
            response.headers = okResponse.headers().toMultimap();
            response.statusCode = okResponse.code();
            try {
                ResponseBody responseBody = okResponse.body();
                response.responseBody = responseBody;
                if (responseBody.contentType() != null) {
                    response.contentType = responseBody.contentType().toString();
                }
                response.contentLength = responseBody.contentLength();
                response.stream = responseBody.byteStream();
                switch (ContentType.parse(response.getContentType(), request.contentType, request.cacheable).ordinal()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        response.content = responseBody.string();
                        break;
                    default:
                }
            } finally {
                HttpUtils.checkResponse(response);
            }
        } catch (Exception e) {
            throw new HttpException(e);
        }
        return response;
    }

    /**
     * Returns the closed flag that close sets and hasCache clears.
     */
    @Override
    public boolean isBusy() {
        return closed;
    }

    /**
     * A form body of the names and values in order (FormBody encodes them).
     */
    private static RequestBody form(ArrayList<String> names, ArrayList<String> values) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < names.size(); i++) {
            builder.add(names.get(i), values.get(i));
        }
        return builder.build();
    }

    /**
     * Uses the UUID text as the boundary string and adds the parts in list order.
     */
    private static RequestBody multipart(ByteString boundary, MediaType type, ArrayList<MultipartBody.Part> parts) {
        MultipartBody.Builder builder = new MultipartBody.Builder(boundary.utf8()).setType(type);
        for (MultipartBody.Part part : parts) {
            builder.addPart(part);
        }
        return builder.build();
    }

    /**
     * A request body from either a byte array or a stream. The constructor used decides which
     * field is set, and the other stays null.
     */
    public static class BinaryBody extends RequestBody {
        public String mimeType;
        public byte[] bytes;
        public InputStream stream;

        public BinaryBody(String mimeType, byte[] bytes) {
            this.mimeType = mimeType;
            this.bytes = bytes;
        }

        public BinaryBody(String mimeType, InputStream stream) {
            this.mimeType = mimeType;
            this.stream = stream;
        }

        @Override
        public long contentLength() throws IOException {
            if (bytes != null) {
                return bytes.length;
            } else if (stream != null) {
                // available() only estimates the bytes readable without blocking, so the length
                // is reported as unknown.
                return -1;
            }
            // Reached only when neither source is set.
            return super.contentLength();
        }

        /**
         * A null mimeType falls back to the octet-stream type of ContentType.Octet.
         */
        @Override
        public MediaType contentType() {
            return MediaType.parse(null == mimeType ? ContentType.Octet.getType() : mimeType);
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            // An empty array writes nothing, so the body has length 0.
            if (null != bytes && bytes.length > 0) {
                sink.write(bytes);
            } else if (stream != null) {
                // Reads the stream to its end but does not close it; post closes only the file
                // streams it opened itself.
                sink.writeAll(Okio.source(stream));
            }
        }
    }
}
// y: 表示HTTP请求的标头,URL,缓存控制和正文
