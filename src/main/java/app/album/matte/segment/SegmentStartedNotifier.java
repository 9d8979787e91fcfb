/*
 * When run, reports progress state 104 through the data source of the poll callback's owner.
 */
package app.album.matte.segment;

public final class SegmentStartedNotifier implements Runnable {

    public final SegmentPollCallback owner;

    public SegmentStartedNotifier(SegmentPollCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.dataSource.notifyProgress(104);
    }
}
