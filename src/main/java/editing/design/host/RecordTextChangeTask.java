/*
 * Adds one edit-history entry whose label is the supplied text. The entry has type RecordType.NONE
 * and is stamped with the coordinator's current playhead time.
 */
package editing.design.host;

import com.selvinor.module.editing.designer.DesignProvider;
import com.selvinor.module.editing.designer.recorder.RecordType;

import app.editing.design.core.designer.record.EditRecord;

/**
 * 内部任务类，用于以给定标签记录一次编辑操作。
 * <p>
 * An internal task class for recording an edit operation with the given label.
 * </p>
 */
public final class RecordTextChangeTask implements Runnable {
    public final DesignProvider provider;
    public final long layerHandle;
    public final String text;

    public RecordTextChangeTask(DesignProvider provider, long layerHandle, String text) {
        this.provider = provider;
        this.layerHandle = layerHandle;
        this.text = text;
    }

    @Override
    public final void run() {
        // The record is built from the layer handle and the playhead time as they are when the
        // task runs, not when it was created.
        EditRecord record = new EditRecord(layerHandle, provider.getCoordinator().getPlayheadTime());
        record.label = text;
        record.type = RecordType.NONE;
        provider.addRecord(record);
    }
}
