/* Stand-in for the Douyin open SDK (com.bytedance.sdk.open): the real SDK needs the Douyin app; here it is never installed, so authorize and share send nothing and report unsupported. */
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    public abstract int getType();

    public boolean isCancel() {
        return errorCode == -2;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
