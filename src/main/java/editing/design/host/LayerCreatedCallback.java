package editing.design.host;

import bhb.media.chaos.ChaosHandleCallback;

import kotlin.jvm.functions.Function1;

/**
 * 适配器，实现 ChaosHandleCallback 接口，将回调转发给 Kotlin 中的 Function1。
 * <p>
 * An adapter class that implements the ChaosHandleCallback interface, forwarding the callback to a Kotlin Function1.
 * </p>
 */
public final class LayerCreatedCallback implements ChaosHandleCallback {
    public final Function1 callback;

    public LayerCreatedCallback(Function1 callback) {
        this.callback = callback;
    }

    /**
     * 当图层句柄创建时调用。
     * <p>
     * Called when the layer handle is created.
     * </p>
     */
    @Override
    public final void onHandleCreated(long handle) {
        // The long handle is boxed to a Long before it reaches the Function1. The function's
        // return value is discarded.
        callback.invoke(handle);
    }
}
