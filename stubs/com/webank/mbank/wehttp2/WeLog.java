/* Stand-in for WeBank's wehttp2 log settings (used by the face SDK's HTTP client config). */
package com.webank.mbank.wehttp2;

public final class WeLog {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    public interface ILogTag {
        String tag();
    }

    public interface Logger {
        void log(String message);
    }

    /** The default logger: hands lines to android.util.Log. */
    public static final Logger j = message -> android.util.Log.d("WeHttp", message);

    private WeLog() {
    }
}
