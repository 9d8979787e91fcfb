/*
 * Posts onProgressChanged(false, true) to the owning TplManager's listener, the variant with the
 * first flag cleared.
 */
package app.editor.layer;

public final class RefreshRunnable implements Runnable {
    public final TplManager owner;

    public RefreshRunnable(TplManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.listener.onProgressChanged(false, true);
    }
}
