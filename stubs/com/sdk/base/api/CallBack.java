/* Stand-in for the China Unicom (CUCC) one-tap SDK: the carrier cannot be reached from here: every request answers failure. */
package com.sdk.base.api;

public interface CallBack<T> {
    void onFailed(int code, int status, String msg, String seqId);

    void onSuccess(int code, String msg, int status, T response, String seqId);
}
