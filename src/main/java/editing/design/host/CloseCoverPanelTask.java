package editing.design.host;

/**
 * 内部任务类，用于关闭封面编辑面板。
 * <p>
 * An internal task class for closing the cover editing panel.
 * </p>
 */
public final class CloseCoverPanelTask implements Runnable {
    public final DesignFacade host;
    public final long layerHandle;
    public final boolean visible;

    public CloseCoverPanelTask(DesignFacade host, long layerHandle, boolean visible) {
        this.host = host;
        this.layerHandle = layerHandle;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // The layer handle and visibility flag go to the designer unchanged. This task adds no
        // checks of its own.
        host.getDesigner().closeCoverPanel(layerHandle, visible);
    }
}
