/* Stand-in for the Aliyun OSS Android SDK (uploads to Aliyun servers): objects are PUT to the endpoint the app gets from its own server (stubs/server), as endpoint/bucket/key. */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface OSSCompletedCallback<T1, T2> {
    void onSuccess(T1 request, T2 result);

    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
