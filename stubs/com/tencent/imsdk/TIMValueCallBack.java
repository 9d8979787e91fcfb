/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): callback carrying a value. */
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
