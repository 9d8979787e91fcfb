/*
 * Captures a visibility flag and a layer handle and, when run, passes them to the designer's
 * closeLevelPanel, which takes the flag first, unlike closeCanvasPanel.
 */
package editing.design.host;

public final class LevelPanelCloser implements Runnable {
    public final DesignFacade presenter;
    public final boolean visible;
    public final long layerHandle;

    @Override
    public final void run() {
        DesignFacade designFacade = this.presenter;
        boolean visible = this.visible;
        long layerHandle = this.layerHandle;
        designFacade.getDesigner().closeLevelPanel(visible, layerHandle);
    }

    public LevelPanelCloser(DesignFacade designFacade, boolean visible, long layerHandle) {
        this.presenter = designFacade;
        this.visible = visible;
        this.layerHandle = layerHandle;
    }
}
