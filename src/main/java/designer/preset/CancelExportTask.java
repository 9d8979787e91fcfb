/*
 * Calls cancel on the player's designer, so the cancel can be posted to any executor or handler as
 * a task.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignPlayerImpl;

public final class CancelExportTask implements Runnable {

    public final DesignPlayerImpl player;

    public CancelExportTask(DesignPlayerImpl player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.getDesigner().cancel();
    }
}
