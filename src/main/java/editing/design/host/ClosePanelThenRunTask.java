package editing.design.host;

import app.util.AppUtils;

/**
 * 内部任务类，用于先更新编辑选项再执行后续任务。
 * <p>
 * An internal task class for updating the editing options and then running a subsequent task.
 * </p>
 */
public final class ClosePanelThenRunTask implements Runnable {
    public final DesignFacade host;
    public final Runnable followUp;

    public ClosePanelThenRunTask(DesignFacade host, Runnable followUp) {
        this.host = host;
        this.followUp = followUp;
    }

    @Override
    public final void run() {
        // Editing options are reset before followUp runs, so followUp sees the updated panel
        // state.
        host.getCoordinator().updatePanel(false, 0, 0, 0);
        followUp.run();
    }
}
