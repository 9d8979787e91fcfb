package editing.design.host;

/**
 * 内部任务类，用于关闭转场特效编辑面板。
 * <p>
 * An internal task class for closing the transition editing panel.
 * </p>
 */
public final class CloseTransitionPanelTask implements Runnable {
    public final DesignFacade host;
    public final long layerHandle;
    public final boolean visible;

    public CloseTransitionPanelTask(DesignFacade host, long layerHandle, boolean visible) {
        this.host = host;
        this.layerHandle = layerHandle;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // The handle and visibility flag go to the designer unchanged, as in the cover and mask
        // close tasks.
        host.getDesigner().closeTransitionPanel(layerHandle, visible);
    }
}
