/*
 * Captures a layer handle and a visibility flag at construction and, when run, passes both
 * unchanged to the designer's closeCanvasPanel, so the close can be queued and executed later.
 */
package editing.design.host;

public final class CanvasPanelCloser implements Runnable {
    public final DesignFacade presenter;
    public final long layerHandle;
    public final boolean visible;

    @Override
    public final void run() {
        DesignFacade designFacade = this.presenter;
        long layerHandle = this.layerHandle;
        boolean visible = this.visible;
        designFacade.getDesigner().closeCanvasPanel(layerHandle, visible);
    }

    public CanvasPanelCloser(DesignFacade designFacade, long layerHandle, boolean visible) {
        this.presenter = designFacade;
        this.layerHandle = layerHandle;
        this.visible = visible;
    }
}
