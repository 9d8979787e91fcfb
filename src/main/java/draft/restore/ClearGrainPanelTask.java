/*
 * Holds only the coordinator and, when run, asks the coordinator's designer to clear its grain
 * panel, so the clear can be queued and executed later.
 */
package draft.restore;

import com.selvinor.module.editing.design.EditCoordinator;

public final class ClearGrainPanelTask implements Runnable {
    public final EditCoordinator coordinator;

    public ClearGrainPanelTask(EditCoordinator editCoordinator) {
        this.coordinator = editCoordinator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditCoordinator editCoordinator = this.coordinator;
        int i = EditCoordinator.ZERO;
        editCoordinator.getDesigner().clearGrainPanel();
    }
}
