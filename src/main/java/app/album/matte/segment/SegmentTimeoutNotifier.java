/*
 * Reports progress state 110; MatteResultCallback posts it when the matte path comes back empty.
 */
package app.album.matte.segment;

public final class SegmentTimeoutNotifier implements Runnable {

    public final BodyMatter.CacheListener owner;

    public SegmentTimeoutNotifier(BodyMatter.CacheListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.outer.dataSource.notifyProgress(110);
    }
}
