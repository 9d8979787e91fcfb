/*
 * Sets the current transition's duration when run, passing the captured int multiplied by 1000 as
 * a long, so 500 becomes 500,000 without int overflow.
 */
package editing.design.host;

public final class TransitionDurationSetter implements Runnable {
    public final DesignFacade presenter;
    public final int duration;

    @Override
    public final void run() {
        DesignFacade designFacade = this.presenter;
        int duration = this.duration;
        designFacade.getDesigner().setTransitionDuration(duration * 1000L);
    }

    public TransitionDurationSetter(DesignFacade designFacade, int duration) {
        this.presenter = designFacade;
        this.duration = duration;
    }
}
