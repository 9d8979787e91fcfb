/*
 * Carries a failed request attempt with an ErrorType, given directly or inferred from a cause, and
 * needRetry uses that type to tell the caller whether another attempt is worth making.
 */
package com.prilanor.android.httpcore.internal;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * A failed request attempt, typed by ErrorType. Wrapping another HttpException keeps its type.
 */
public class HttpException extends Exception {
    private final ErrorType type;

    public HttpException(ErrorType type) {
        super(type.desc);
        this.type = type;
    }

    public HttpException(ErrorType type, String message) {
        super(message);
        this.type = type;
    }

    public HttpException(Throwable cause) {
        // Wrapping an HttpException reuses its message; any other cause gives its toString, and a
        // null cause gives "null".
        super(cause instanceof HttpException ? cause.getMessage() : String.valueOf(cause), cause);
        this.type = typeOf(cause);
    }

    private static ErrorType typeOf(Throwable e) {
        if (e instanceof HttpException) return ((HttpException) e).type;
        if (e instanceof SocketTimeoutException) return ErrorType.Timeout;
        if (e instanceof ConnectException || e instanceof UnknownHostException
                || e instanceof NoRouteToHostException) return ErrorType.Connect;
        // Any other interrupted I/O is also treated as a timeout, so needRetry returns true for
        // it.
        if (e instanceof InterruptedIOException) return ErrorType.Timeout;
        // Any IllegalArgumentException, not only one about the address, maps to Url and is never
        // retried.
        if (e instanceof MalformedURLException || e instanceof IllegalArgumentException) return ErrorType.Url;
        return ErrorType.Unknown;
    }

    public ErrorType getType() {
        return type;
    }

    /**
     * Only connection failures and timeouts are worth another attempt.
     */
    public boolean needRetry() {
        return type == ErrorType.Connect || type == ErrorType.Timeout;
    }
}
