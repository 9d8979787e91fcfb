/*
 * Resets the presenter's container; restoreSurface posts it after re-preparing the player.
 */
package app.clip.fixed;

public final class RefreshTask implements Runnable {

    public final FixedClipPresenter host;

    public RefreshTask(FixedClipPresenter host) {
        this.host = host;
    }

    @Override public final void run() {
        host.container.reset();
    }
}
