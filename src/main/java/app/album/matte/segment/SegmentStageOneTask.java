/*
 * When run, reports stage 1 to the owning BodyMatter's data source.
 */
package app.album.matte.segment;

public final class SegmentStageOneTask implements Runnable {

    public final BodyMatter owner;

    public SegmentStageOneTask(BodyMatter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dataSource.notifyStage(1);
    }
}
