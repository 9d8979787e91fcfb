/*
 * Holds a layer handle captured at construction and, when run, asks the facade's designer to close
 * the grain panel for that layer.
 */
package editing.design.host;

public final class GrainPanelCloser implements Runnable {
    public final DesignFacade presenter;
    public final long layerHandle;

    @Override
    public final void run() {
        DesignFacade designFacade = this.presenter;
        designFacade.getDesigner().closeGrainPanel(this.layerHandle);
    }

    public GrainPanelCloser(DesignFacade designFacade, long layerHandle) {
        this.presenter = designFacade;
        this.layerHandle = layerHandle;
    }
}
