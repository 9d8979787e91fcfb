/*
 * Hands a child track to the coordinator's edit delegate along with its checked state;
 * SubtitleStyleUpdateTask posts it through postUI after applying a style.
 */
package draft.restore;

import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

public final class ChildTrackUpdateTask implements Runnable {
    public final EditCoordinator coordinator;
    public final ChildTrackEntity track;

    public ChildTrackUpdateTask(EditCoordinator editCoordinator, ChildTrackEntity childTrackEntity) {
        this.coordinator = editCoordinator;
        this.track = childTrackEntity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // isChecked is read when the task runs, not when it is built.
        this.coordinator.editDelegate.updateChildTrack(this.track.isChecked(), this.track);
    }
}
