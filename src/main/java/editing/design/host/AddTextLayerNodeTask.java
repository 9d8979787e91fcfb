package editing.design.host;

import bhb.media.chaos.ChaosMediaItem;

/**
 * 内部任务类，用于添加文字图层的设计节点。
 * <p>
 * An internal task class for adding a design node for a text layer.
 * </p>
 */
public final class AddTextLayerNodeTask implements Runnable {
    public final DesignFacade host;
    public final long layerHandle;
    public final ChaosMediaItem item;

    public AddTextLayerNodeTask(DesignFacade host, long layerHandle, ChaosMediaItem item) {
        this.host = host;
        this.layerHandle = layerHandle;
        this.item = item;
    }

    @Override
    public final void run() {
        // The item reference captured at construction is passed, so changes made to it before the
        // task runs are seen.
        host.getDesigner().addTextLayerCreateNode(layerHandle, item);
    }
}
