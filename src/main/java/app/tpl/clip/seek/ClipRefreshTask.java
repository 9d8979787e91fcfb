/*
 * Runnable that resets the player container's SurfaceContainer; that field is read unchecked, so
 * it must be set first.
 */
package app.tpl.clip.seek;

public final class ClipRefreshTask implements Runnable {
    public final ClipPlayerContainer
            container;

    public ClipRefreshTask(ClipPlayerContainer clipPlayerContainer) {
        this.container = clipPlayerContainer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.container.surfaceContainer.reset();
    }
}
