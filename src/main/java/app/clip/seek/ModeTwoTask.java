/*
 * A Runnable that switches the CropSurfaceContainer's container to measure mode 2; that container
 * must already be assigned.
 */
package app.clip.seek;

public final /* synthetic */ class ModeTwoTask implements Runnable {
    public final /* synthetic */ CropSurfaceContainer arg$1;


    public /* synthetic */ ModeTwoTask(CropSurfaceContainer containerSl) {
        this.arg$1 = containerSl;
    }

    @Override
    public final void run() {
        this.arg$1.container.setMeasureMode(2);
    }
}
