/*
 * Shared InitListener singleton that ignores every init status code and message it receives.
 */
package h.d.a.callback2;

public final class NoOpValueCallback implements com.chuanglan.shanyan_sdk.listener.InitListener {
    public static final NoOpValueCallback INSTANCE = new NoOpValueCallback();

    @Override
    public final void getInitStatus(int code, String msg) {
    }
}
