package editing.design.host;

/**
 * 内部任务类，用于打开画布编辑面板。
 * <p>
 * An internal task class for opening the canvas editing panel.
 * </p>
 */
public final class OpenCanvasPanelTask implements Runnable {
    public final DesignFacade host;

    public OpenCanvasPanelTask(DesignFacade host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // The designer call runs every time the task runs, with no precondition check.
        host.getDesigner().openCanvasPanel();
    }
}
