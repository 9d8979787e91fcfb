/*
 * Adapts a Boolean result callback to a no-argument Kotlin function, running the function only
 * when the result is true.
 */
package app.media.picker;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.ui.adapter.holder.BaseMaterialViewHolder;

import kotlin.jvm.functions.Function0;

public final class CallbackOnTrue implements ValueCallback<Boolean> {
    public final Function0 callback;

    public CallbackOnTrue(Function0 function0) {
        this.callback = function0;
    }

    @Override
    public final void onComplete(Boolean bool) {
        Function0 function0 = this.callback;
        int i = BaseMaterialViewHolder.DEFAULT_TYPE;
        // bool is unboxed before function0 is checked, so a null result throws
        // NullPointerException. A false result or a null function does nothing.
        if (bool && function0 != null) {
            function0.invoke();
        }
    }
}
