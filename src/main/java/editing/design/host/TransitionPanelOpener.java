/*
 * Captures a layer handle and, when run, asks the facade's designer to open the transition panel
 * for that layer; the handle is passed unchanged.
 */
package editing.design.host;

public final class TransitionPanelOpener implements Runnable {
    public final DesignFacade presenter;
    public final long layerHandle;

    @Override
    public final void run() {
        DesignFacade designFacade = this.presenter;
        long layerHandle = this.layerHandle;
        designFacade.getDesigner().openTransitionPanel(layerHandle);
    }

    public TransitionPanelOpener(DesignFacade designFacade, long layerHandle) {
        this.presenter = designFacade;
        this.layerHandle = layerHandle;
    }
}
