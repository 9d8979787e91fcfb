package editing.design.host;

/**
 * 内部任务类，用于准备调整文字样式。
 * <p>
 * An internal task class for preparing to adjust text style.
 * </p>
 */
public final class PrepareAdjustTextStyleTask implements Runnable {
    public final DesignFacade host;
    public final long layerHandle;

    public PrepareAdjustTextStyleTask(DesignFacade host, long layerHandle) {
        this.host = host;
        this.layerHandle = layerHandle;
    }

    @Override
    public final void run() {
        // Forwards the layer handle captured at construction, not one read when the task runs.
        host.getDesigner().prepareAdjustTextStyle(layerHandle);
    }
}
