package editing.design.host;

import com.selvinor.module.editing.designer.DesignProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 内部任务类，用于调用待处理的回调（如果存在）。
 * <p>
 * An internal task class that invokes the pending callback, if one is set.
 * </p>
 */
public final class InvokePendingCallbackTask implements Runnable {
    public final DesignProvider provider;

    public InvokePendingCallbackTask(DesignProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void run() {
        // The callback is read once into a local, so the null check and the call use the same
        // reference. When it is null, nothing happens.
        Function0<Unit> block = provider.pendingCallback;
        if (block != null) {
            block.invoke();
        }
    }
}
