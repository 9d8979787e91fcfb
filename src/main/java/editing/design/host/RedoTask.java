package editing.design.host;

import com.selvinor.module.editing.designer.DesignProvider;

/**
 * 内部任务类，用于执行重做操作。
 * <p>
 * An internal task class for executing the redo operation.
 * </p>
 */
public final class RedoTask implements Runnable {
    public final DesignProvider provider;

    public RedoTask(DesignProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void run() {
        // Reaches the designer through the provider, not a DesignFacade, the same way UndoTask
        // does.
        provider.getDesigner().redo();
    }
}
