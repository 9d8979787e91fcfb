/*
 * Posts onProgressChanged(false, false) to the owning TplManager's listener, clearing both flags.
 */
package app.editor.layer;

public final class ResetRunnable implements Runnable {
    public final TplManager owner;

    public ResetRunnable(TplManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.listener.onProgressChanged(false, false);
    }
}
