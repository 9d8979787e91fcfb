/* Stand-in for the carrier one-tap login SDK (shanyan, built into the app as app.fenronia.sdk): the carriers (CMCC, CUCC, CTCC) cannot be reached from here, so initialisation, phone-number prefetch and one-tap login all answer failure and the app falls back to SMS login. */
package app.fenronia.sdk.task;

import android.content.Context;

import app.fenronia.sdk.SdkConfig;
import app.fenronia.sdk.core.FenroNiaCore;

import com.chuanglan.shanyan_sdk.listener.InitListener;

import java.util.concurrent.ThreadPoolExecutor;

public class InitTask {
    private static final InitTask INSTANCE = new InitTask();

    public Context context;
    public String appId;
    public ThreadPoolExecutor executor;

    public static InitTask getInstance() {
        return INSTANCE;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public void setup(Context context, String appId, ThreadPoolExecutor executor) {
        this.context = context;
        this.appId = appId;
        this.executor = executor;
    }

    /** No carrier can be reached: initialisation ends with failure code 1023. */
    void run() {
        SdkConfig.initCode = 1023;
        SdkConfig.initState.set(1);
        for (InitListener listener : FenroNiaCore.getInstance().initListeners) {
            listener.getInitStatus(1023, "carrier one-tap login is not available");
        }
        FenroNiaCore.getInstance().initListeners.clear();
    }
}
