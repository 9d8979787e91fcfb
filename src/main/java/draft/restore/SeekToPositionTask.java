/*
 * Performs the same clamped seek as SeekToPositionAltTask: the position divided by
 * computeOffset(true), kept within 0..1, and reported with the last flag true.
 */
package draft.restore;


import com.selvinor.module.editing.design.EditCoordinator;

public final class SeekToPositionTask implements Runnable {
    public final EditCoordinator coordinator;
    public final int position;

    public SeekToPositionTask(int position, EditCoordinator editCoordinator) {
        this.position = position;
        this.coordinator = editCoordinator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int position = this.position;
        EditCoordinator editCoordinator = this.coordinator;
        int i = EditCoordinator.ZERO;
        // Example: offset 1000 and position 250 give 0.25; a negative position such as -40 gives a
        // negative ratio, which Math.max raises to 0.0.
        editCoordinator.getPreviewState().onTimeChanged(null, Math.max(0.0f, Math.min(1.0f, (position * 1.0f) / editCoordinator.getTrackState().computeOffset(true))), false, true);
    }
}
