package editing.design.host;

import bhb.media.chaos.ChaosMediaItem;

/**
 * 内部任务类，用于添加文字样式调整节点。
 * <p>
 * An internal task class for adding a text style adjustment node.
 * </p>
 */
public final class AddTextStyleAdjustTask implements Runnable {
    public final DesignFacade host;
    public final long layerHandle;
    public final ChaosMediaItem item;

    public AddTextStyleAdjustTask(DesignFacade host, long layerHandle, ChaosMediaItem item) {
        this.host = host;
        this.layerHandle = layerHandle;
        this.item = item;
    }

    @Override
    public final void run() {
        // Takes the same handle and item inputs as the text layer node task, but adds a style
        // adjustment node instead.
        host.getDesigner().addTextStyleAdjustNode(layerHandle, item);
    }
}
