/*
 * Deferrable command that, when run, asks the facade's designer to clear the transition panel; it
 * holds no other state.
 */
package editing.design.host;

public final class TransitionPanelClearer implements Runnable {
    public final DesignFacade presenter;

    @Override
    public final void run() {
        this.presenter.getDesigner().clearTransitionPanel();
    }

    public TransitionPanelClearer(DesignFacade designFacade) {
        this.presenter = designFacade;
    }
}
