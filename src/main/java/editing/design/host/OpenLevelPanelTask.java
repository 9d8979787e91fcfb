package editing.design.host;

/**
 * 内部任务类，用于打开色阶面板。
 * <p>
 * An internal task class for opening the level panel.
 * </p>
 */
public final class OpenLevelPanelTask implements Runnable {
    public final DesignFacade host;

    public OpenLevelPanelTask(DesignFacade host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // No state is kept, so each run opens the level panel again.
        host.getDesigner().openLevelPanel();
    }
}
