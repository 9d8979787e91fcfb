/*
 * When run, reports stage 2 to the owning BodyMatter's data source.
 */
package app.album.matte.segment;

public final class SegmentStageTwoTask implements Runnable {

    public final BodyMatter owner;

    public SegmentStageTwoTask(BodyMatter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dataSource.notifyStage(2);
    }
}
