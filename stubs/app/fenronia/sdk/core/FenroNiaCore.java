/* Stand-in for the carrier one-tap login SDK (shanyan, built into the app as app.fenronia.sdk): the carriers (CMCC, CUCC, CTCC) cannot be reached from here, so initialisation, phone-number prefetch and one-tap login all answer failure and the app falls back to SMS login. */
package app.fenronia.sdk.core;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public class FenroNiaCore {
    private static final FenroNiaCore INSTANCE = new FenroNiaCore();

    public Context context;
    public ThreadPoolExecutor executor;
    public final List<InitListener> initListeners = new CopyOnWriteArrayList<>();
    public final List<GetPhoneInfoListener> phoneInfoListeners = new CopyOnWriteArrayList<>();
    public final List<OneKeyLoginListener> loginListeners = new CopyOnWriteArrayList<>();

    public static FenroNiaCore getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    public List<InitListener> getInitListeners() {
        return initListeners;
    }

    public List<GetPhoneInfoListener> getPhoneInfoListeners() {
        return phoneInfoListeners;
    }

    public List<OneKeyLoginListener> getLoginListeners() {
        return loginListeners;
    }
}
