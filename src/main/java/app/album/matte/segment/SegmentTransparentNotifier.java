/*
 * Reports progress state 108; MatteResultCallback posts it when an "intime" matte is over 95
 * percent transparent.
 */
package app.album.matte.segment;

public final class SegmentTransparentNotifier implements Runnable {

    public final BodyMatter.CacheListener owner;

    public SegmentTransparentNotifier(BodyMatter.CacheListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.outer.dataSource.notifyProgress(108);
    }
}
