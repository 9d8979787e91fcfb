/*
 * A Runnable that calls reset on the CropSurfaceContainer's container, which must already be
 * assigned when it runs.
 */
package app.clip.seek;

public final /* synthetic */ class ResetTask implements Runnable {
    public final /* synthetic */ CropSurfaceContainer arg$1;


    public /* synthetic */ ResetTask(CropSurfaceContainer cropSurfaceContainer) {
        this.arg$1 = cropSurfaceContainer;
    }

    @Override
    public final void run() {
        this.arg$1.container.reset();
    }
}
