/*
 * When run, reports progress state 106 to the owning BodyMatter's data source.
 */
package app.album.matte.segment;

public final class SegmentCompleteNotifier implements Runnable {

    public final BodyMatter owner;

    public SegmentCompleteNotifier(BodyMatter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dataSource.notifyProgress(106);
    }
}
