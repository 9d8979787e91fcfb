/*
 * Posts onProgressChanged(true, true) to the owning TplManager's listener; RefreshRunnable and
 * ResetRunnable pass other flag pairs.
 */
package app.editor.layer;

public final class RefreshAllRunnable implements Runnable {
    public final TplManager owner;

    public RefreshAllRunnable(TplManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.listener.onProgressChanged(true, true);
    }
}
