/* Stand-in for the China Telecom (CTCC) one-tap SDK: the carrier cannot be reached from here: every request answers failure. */
package cn.com.chinatelecom.account.api;

public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        if (listener != null) listener.onResult("{\"result\":-1,\"msg\":\"carrier not reachable\"}");
    }
}
