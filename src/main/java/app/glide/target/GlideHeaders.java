/*
 * Holds a user agent built once from the system value plus a fixed suffix, and a header map for
 * each instance.
 */
package app.glide.target;

import app.handler.SystemInfo;

import java.util.HashMap;
import java.util.Map;

public class GlideHeaders {
    public final static String userAgent = SystemInfo.getUserAgent() + " glide/4.11.0.1 okhttp/3.12.1 ";
    public final Map<String, String> headers = new HashMap<>();
}
