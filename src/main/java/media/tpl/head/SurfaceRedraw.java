/*
 * Clears the source view of the owner's surface container. TplPreviewSurface.pause posts it to the
 * container right after stopping the player.
 */
package media.tpl.head;

public final class SurfaceRedraw implements Runnable {
    public final TplPreviewSurface owner;

    public SurfaceRedraw(TplPreviewSurface container) {
        owner = container;
    }

    @Override
    public final void run() {
        owner.surfaceContainer.clearSourceView();
    }
}
