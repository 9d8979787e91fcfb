/*
 * Bridges the SDK's GetPhoneInfoListener to a ValueCallback2: each phone-info status call passes
 * its code and message unchanged to the wrapped callback's onValued.
 */
package h.d.a.callback2;

import com.prilanor.android.data.ValueCallback2;

public final class ValueCallbackAdapter implements com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener {
    public final ValueCallback2 callback;

    public ValueCallbackAdapter(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void getPhoneInfoStatus(int code, String msg) {
        this.callback.onValued(code, msg);
    }
}
