/*
 * Applies a text-style adjustment for a media item through the designer's invokeAction rather than
 * directly: run builds an AddTextStyleAdjustTask from the facade, the layer handle and the item.
 */
package editing.design.host;

import bhb.media.chaos.ChaosMediaItem;

public final class MediaItemActionRunnable implements Runnable {
    public final DesignFacade presenter;
    public final long layerHandle;
    /**
     * Passed to the task as is; it is not read here.
     */
    public final ChaosMediaItem item;

    @Override
    public final void run() {
        DesignFacade designFacade = this.presenter;
        long layerHandle = this.layerHandle;
        ChaosMediaItem chaosMediaItem = this.item;
        designFacade.getDesigner().invokeAction(new AddTextStyleAdjustTask(designFacade, layerHandle, chaosMediaItem));
    }

    public MediaItemActionRunnable(DesignFacade designFacade, long layerHandle, ChaosMediaItem chaosMediaItem) {
        this.presenter = designFacade;
        this.layerHandle = layerHandle;
        this.item = chaosMediaItem;
    }
}
