package h.d.a.callback2;

import com.prilanor.android.data.ValueCallback2;

public final class ValueCallbackWrapper implements h.f.a.g.d_2 {
    public final ValueCallback2 callback;

    public ValueCallbackWrapper(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void a(int code, String msg) {
        this.callback.onValued(code, msg);
    }
}
