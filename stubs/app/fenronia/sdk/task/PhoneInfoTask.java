/* Stand-in for the carrier one-tap login SDK (shanyan, built into the app as app.fenronia.sdk): the carriers (CMCC, CUCC, CTCC) cannot be reached from here, so initialisation, phone-number prefetch and one-tap login all answer failure and the app falls back to SMS login. */
package app.fenronia.sdk.task;

import app.fenronia.sdk.core.FenroNiaCore;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;

public class PhoneInfoTask {
    private static final PhoneInfoTask INSTANCE = new PhoneInfoTask();

    public static PhoneInfoTask getInstance() {
        return INSTANCE;
    }

    /** No carrier can be reached: every listener hears failure code 1023, later on the main thread, as the SDK answers. */
    public void start(int type, String operator, long startTime, long uptime, long sessionTime) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            FenroNiaCore core = FenroNiaCore.getInstance();
            for (GetPhoneInfoListener listener : new java.util.ArrayList<>(core.phoneInfoListeners)) {
                listener.getPhoneInfoStatus(1023, "carrier one-tap login is not available");
            }
            core.phoneInfoListeners.clear();
        });
    }
}
