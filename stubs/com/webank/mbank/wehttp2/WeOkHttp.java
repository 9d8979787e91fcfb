/* Stand-in for WeBank's wehttp2 HTTP client (only its config is used by the face SDK helper). */
package com.webank.mbank.wehttp2;

public class WeOkHttp {
    private final WeConfig config = new WeConfig();

    public WeConfig config() {
        return config;
    }
}
