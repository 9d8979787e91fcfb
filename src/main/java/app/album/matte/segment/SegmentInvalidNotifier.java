/*
 * Reports progress state 111; MatteResultCallback posts it when the original image file no longer
 * exists.
 */
package app.album.matte.segment;

public final class SegmentInvalidNotifier implements Runnable {

    public final BodyMatter.CacheListener owner;

    public SegmentInvalidNotifier(BodyMatter.CacheListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.outer.dataSource.notifyProgress(111);
    }
}
