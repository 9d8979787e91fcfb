/*
 * Applies or removes a transition when run, depending on whether a name was captured.
 */
package editing.design.host;

public final class TransitionSetter implements Runnable {
    public final String transitionName;
    public final DesignFacade presenter;
    public final int duration;

    @Override
    public final void run() {
        String transitionName = this.transitionName;
        DesignFacade designFacade = this.presenter;
        int duration = this.duration;
        // A null name means no transition: the panel is cleared, as TransitionPanelClearer does,
        // and the duration is ignored.
        if (transitionName == null) {
            designFacade.getDesigner().clearTransitionPanel();
        }
        else {
            // Duration is scaled by 1000 as a long; 800 gives 800,000.
            designFacade.getDesigner().setTransition(transitionName, duration * 1000L);
        }
    }

    public TransitionSetter(String transitionName, DesignFacade designFacade, int duration) {
        this.transitionName = transitionName;
        this.presenter = designFacade;
        this.duration = duration;
    }
}
