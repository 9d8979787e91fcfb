/*
 * Deferrable command that passes a captured start and end value unchanged to the designer's
 * setMediaTimeJustify when run; no ordering or range check is made here.
 */
package editing.design.host;

public final class MediaTimeJustifier implements Runnable {
    public final DesignFacade presenter;
    public final long start;
    public final long end;

    @Override
    public final void run() {
        DesignFacade designFacade = this.presenter;
        designFacade.getDesigner().setMediaTimeJustify(this.start, this.end);
    }

    public MediaTimeJustifier(DesignFacade designFacade, long start, long end) {
        this.presenter = designFacade;
        this.start = start;
        this.end = end;
    }
}
