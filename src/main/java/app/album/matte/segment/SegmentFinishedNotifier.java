/*
 * When run, reports progress state 109 to the owning BodyMatter's data source.
 */
package app.album.matte.segment;

public final class SegmentFinishedNotifier implements Runnable {

    public final BodyMatter owner;

    public SegmentFinishedNotifier(BodyMatter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dataSource.notifyProgress(109);
    }
}
