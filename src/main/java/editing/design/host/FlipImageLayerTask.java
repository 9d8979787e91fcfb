/*
 * Mirrors an image layer, then adds a matching entry to the edit history labelled with the flip
 * string resource.
 */
package editing.design.host;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.designer.recorder.RecordType;

import app.editing.design.core.designer.record.EditRecord;

/**
 * 内部任务类，用于水平翻转图片。
 * <p>
 * An internal task class for horizontally flipping an image.
 * </p>
 */
public final class FlipImageLayerTask implements Runnable {
    public final DesignFacade host;
    public final long layerHandle;

    public FlipImageLayerTask(DesignFacade host, long layerHandle) {
        this.host = host;
        this.layerHandle = layerHandle;
    }

    @Override
    public final void run() {
        // The mirror call and the history record share this one timestamp, which ties the record
        // to that operation.
        long currentTimeMillis = System.currentTimeMillis();
        // The factors -1 and 1 negate only the first axis and leave the second axis unchanged.
        host.getDesigner().setImageLayerMirror(currentTimeMillis, layerHandle, -1.0f, 1.0f);

        EditRecord record = new EditRecord(currentTimeMillis, host.getCoordinator().getPlayheadTime());
        record.type = RecordType.NONE;
        record.label = host.getCoordinator().getStringRes(R.string.clip_track_flip);
        host.provider.addRecord(record);
    }
}
