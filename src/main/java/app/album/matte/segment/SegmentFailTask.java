/*
 * Reports progress state 101 to the owner's data source; HumanBodyCallback posts it when an
 * asynchronous reply has no task id.
 */
package app.album.matte.segment;

public final class SegmentFailTask implements Runnable {

    public final HumanBodyCallback callback;

    public SegmentFailTask(HumanBodyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.owner.dataSource.notifyProgress(101);
    }
}
