/* Stand-in for the Aliyun OSS Android SDK (uploads to Aliyun servers): objects are PUT to the endpoint the app gets from its own server (stubs/server), as endpoint/bucket/key. */
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    private final int statusCode;
    private final String rawMessage;

    public ServiceException(int statusCode, String message, String rawMessage) {
        super(message);
        this.statusCode = statusCode;
        this.rawMessage = rawMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    @Override
    public String toString() {
        return "ServiceException{statusCode=" + statusCode + ", message=" + getMessage() + ", raw=" + rawMessage + "}";
    }
}
