package com.tencent.qcloud.tim.uikit.base;

/**
 * Result of a UI-kit call: data on success, or the module, code and message of the failure.
 */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
