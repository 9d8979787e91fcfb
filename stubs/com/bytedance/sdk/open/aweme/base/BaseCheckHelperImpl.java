/* Stand-in for the Douyin open SDK (com.bytedance.sdk.open): the real SDK needs the Douyin app; here it is never installed, so authorize and share send nothing and report unsupported. */
package com.bytedance.sdk.open.aweme.base;

import android.content.Context;

public abstract class BaseCheckHelperImpl {
    protected final Context context;

    public BaseCheckHelperImpl(Context context) {
        this.context = context;
    }

    public abstract int getAuthRequestApi();

    public abstract String getSignature();

    public abstract String getPackageName();

    /** The Douyin app is never installed here. */
    public boolean isAppInstalled() {
        return false;
    }

    public boolean isAppSupportAuthorization() {
        return false;
    }

    public boolean isAppSupportShare() {
        return false;
    }
}
