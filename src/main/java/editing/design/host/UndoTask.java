package editing.design.host;

import com.selvinor.module.editing.designer.DesignProvider;

/**
 * 内部任务类，用于执行撤销操作。
 * <p>
 * An internal task class for executing the undo operation.
 * </p>
 */
public final class UndoTask implements Runnable {
    public final DesignProvider provider;

    public UndoTask(DesignProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void run() {
        // Reaches the designer through the provider. The matching redo path is RedoTask.
        provider.getDesigner().undo();
    }
}
