package editing.design.host;

/**
 * 内部任务类，用于打开颗粒感面板。
 * <p>
 * An internal task class for opening the grain panel.
 * </p>
 */
public final class OpenGrainPanelTask implements Runnable {
    public final DesignFacade host;

    public OpenGrainPanelTask(DesignFacade host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // The designer call runs every time the task is executed, with no condition.
        host.getDesigner().openGrainPanel();
    }
}
