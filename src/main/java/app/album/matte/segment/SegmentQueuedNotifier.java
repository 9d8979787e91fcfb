/*
 * When run, reports progress state 105 through the data source of the poll callback's owner.
 */
package app.album.matte.segment;

public final class SegmentQueuedNotifier implements Runnable {

    public final SegmentPollCallback owner;

    public SegmentQueuedNotifier(SegmentPollCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.dataSource.notifyProgress(105);
    }
}
