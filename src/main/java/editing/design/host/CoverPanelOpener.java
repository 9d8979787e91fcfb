/*
 * Deferrable command that asks the facade's current designer to open the cover panel when run.
 */
package editing.design.host;

public final class CoverPanelOpener implements Runnable {
    public final DesignFacade presenter;

    @Override
    public final void run() {
        this.presenter.getDesigner().openCoverPanel();
    }

    public CoverPanelOpener(DesignFacade designFacade) {
        this.presenter = designFacade;
    }
}
