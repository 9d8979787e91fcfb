/*
 * Seeks the preview to a position measured in the same units as computeOffset(true), turning it
 * into a fraction of that offset clamped to 0..1.
 */
package draft.restore;


import com.selvinor.module.editing.design.EditCoordinator;

public final class SeekToPositionAltTask implements Runnable {
    public final EditCoordinator coordinator;
    public final int position;

    public SeekToPositionAltTask(int position, EditCoordinator editCoordinator) {
        this.position = position;
        this.coordinator = editCoordinator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int position = this.position;
        EditCoordinator editCoordinator = this.coordinator;
        int i = EditCoordinator.ZERO;
        // Example: position 500 with offset 2000 gives 0.25, and position 3000 gives 1.5, clamped
        // to 1.0. With offset 0, a positive position gives infinity, which clamps to 1.0.
        editCoordinator.getPreviewState().onTimeChanged(null, Math.max(0.0f, Math.min(1.0f, (position * 1.0f) / editCoordinator.getTrackState().computeOffset(true))), false, true);
    }
}
