/*
 * Adapts the engine's handle callback to a Kotlin Function1: each created handle is boxed to a
 * Long and passed to the function.
 */
package editing.design.host;

import bhb.media.chaos.ChaosHandleCallback;

import kotlin.jvm.functions.Function1;

public final class HandleCallbackAdapter implements ChaosHandleCallback {
    public final Function1 callback;

    @Override
    public final void onHandleCreated(long handle) {
        this.callback.invoke(handle);
    }

    public HandleCallbackAdapter(Function1 function1) {
        this.callback = function1;
    }
}
