/*
 * Moves the preview to the end by reporting normalized time 1.0, the top of the 0..1 range the
 * position seek tasks clamp to, with both trailing flags false.
 */
package draft.restore;


import com.selvinor.module.editing.design.EditCoordinator;

public final class SeekToEndTask implements Runnable {
    public final EditCoordinator coordinator;

    public SeekToEndTask(EditCoordinator editCoordinator) {
        this.coordinator = editCoordinator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditCoordinator editCoordinator = this.coordinator;
        int i = EditCoordinator.ZERO;
        editCoordinator.getPreviewState().onTimeChanged(null, 1.0f, false, false);
    }
}
