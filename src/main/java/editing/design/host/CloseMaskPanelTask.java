package editing.design.host;

/**
 * 内部任务类，用于关闭蒙版编辑面板。
 * <p>
 * An internal task class for closing the mask editing panel.
 * </p>
 */
public final class CloseMaskPanelTask implements Runnable {
    public final DesignFacade host;
    public final long layerHandle;
    public final boolean visible;

    public CloseMaskPanelTask(DesignFacade host, long layerHandle, boolean visible) {
        this.host = host;
        this.layerHandle = layerHandle;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // The handle and visibility flag reach the designer unchanged. No check is made that the
        // handle is a mask layer.
        host.getDesigner().closeMaskPanel(layerHandle, visible);
    }
}
