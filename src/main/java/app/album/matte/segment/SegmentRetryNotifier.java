/*
 * When run, reports progress state 107 to the outer BodyMatter's data source.
 */
package app.album.matte.segment;

public final class SegmentRetryNotifier implements Runnable {

    public final BodyMatter.CacheListener owner;

    public SegmentRetryNotifier(BodyMatter.CacheListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.outer.dataSource.notifyProgress(107);
    }
}
