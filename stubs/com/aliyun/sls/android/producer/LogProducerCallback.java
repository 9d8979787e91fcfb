/* Stand-in for the Aliyun SLS Android producer SDK: result of sending a packet of logs. */
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
