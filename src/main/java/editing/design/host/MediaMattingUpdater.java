/*
 * Updates a layer's matting description when run: the four stored strings are packed into a
 * ChaosMediaDesc in the same order and handed with the layer handle to the designer.
 */
package editing.design.host;

import bhb.media.chaos.ChaosMediaDesc;

public final class MediaMattingUpdater implements Runnable {
    public final String inputPath;
    public final String maskPath;
    public final String tag;
    public final String extra;
    public final DesignFacade presenter;
    public final long layerHandle;

    @Override
    public final void run() {
        // The descriptor is built at run time, so each run creates a fresh one from the captured
        // values.
        ChaosMediaDesc desc = new ChaosMediaDesc(this.inputPath, this.maskPath, this.tag, this.extra);
        this.presenter.getDesigner().updateMediaMatting(this.layerHandle, desc);
    }

    public MediaMattingUpdater(String inputPath, String maskPath, String tag, String extra, DesignFacade presenter, long layerHandle) {
        this.inputPath = inputPath;
        this.maskPath = maskPath;
        this.tag = tag;
        this.extra = extra;
        this.presenter = presenter;
        this.layerHandle = layerHandle;
    }
}
