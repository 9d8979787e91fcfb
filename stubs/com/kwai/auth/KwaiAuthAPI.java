/* Stand-in for the Kwai (Kuaishou) open SDK: the real SDK needs the Kuaishou app; here it is never installed, so login reports a failure and share requests send nothing. */
package com.kwai.auth;

import android.app.Activity;
import android.app.Application;

public class KwaiAuthAPI {
    private static Application sApplication;
    private static KwaiAuthAPI sInstance;

    public static void init(Application application) {
        sApplication = application;
        sInstance = new KwaiAuthAPI();
    }

    public static KwaiAuthAPI getInstance() {
        return sInstance;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /** Kuaishou is not installed here: the request fails at once. */
    public boolean sendRequest(Activity activity, KwaiAuthRequest request, ILoginListener listener) {
        if (listener != null) listener.onFailed(request == null ? null : request.state, -1, "快手未安装");
        return false;
    }
}
