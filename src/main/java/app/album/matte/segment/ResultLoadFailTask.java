/*
 * Reports progress state 103 to the owner's data source; SegmentTaskCallback posts it when an
 * upload fails on a live flow.
 */
package app.album.matte.segment;

public final class ResultLoadFailTask implements Runnable {

    public final SegmentTaskCallback callback;

    public ResultLoadFailTask(SegmentTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.owner.dataSource.notifyProgress(103);
    }
}
