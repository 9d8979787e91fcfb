/*
 * Bridges the SDK's OneKeyLoginListener to a ValueCallback2: each one-key-login status code and
 * message goes unchanged to onValued, the same pattern ValueCallbackAdapter uses for phone-info
 * status.
 */
package h.d.a.callback2;

import com.prilanor.android.data.ValueCallback2;

public final class ValueCallbackWrapper implements com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener {
    public final ValueCallback2 callback;

    public ValueCallbackWrapper(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void getOneKeyLoginStatus(int code, String msg) {
        this.callback.onValued(code, msg);
    }
}
