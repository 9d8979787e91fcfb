/*
 * One command for both directions of the text panel: a true flag opens it through the designer and
 * false closes it, chosen when the runnable executes.
 */
package editing.design.host;

public final class TextPanelToggler implements Runnable {
    public final boolean visible;
    public final DesignFacade presenter;

    @Override
    public final void run() {
        boolean visible = this.visible;
        DesignFacade designFacade = this.presenter;
        if (visible) {
            designFacade.getDesigner().openTextPanel();
        }
        else {
            designFacade.getDesigner().closeTextPanel();
        }
    }

    public TextPanelToggler(boolean visible, DesignFacade designFacade) {
        this.visible = visible;
        this.presenter = designFacade;
    }
}
