/*
 * Moves the preview back to the start by reporting normalized time 0.0 with both flags false; it
 * is the counterpart of the 1.0 that SeekToEndTask sends.
 */
package draft.restore;


import com.selvinor.module.editing.design.EditCoordinator;

public final class SeekToStartTask implements Runnable {
    public final EditCoordinator coordinator;

    public SeekToStartTask(EditCoordinator editCoordinator) {
        this.coordinator = editCoordinator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditCoordinator editCoordinator = this.coordinator;
        int i = EditCoordinator.ZERO;
        editCoordinator.getPreviewState().onTimeChanged(null, 0.0f, false, false);
    }
}
