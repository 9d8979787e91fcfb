/*
 * Calls BodyMatter.segmentBody for the poll callback's owner with an image URL and level, and
 * composes the returned cancelable into the flow. SegmentPollTask calls the same method with a
 * task id and type in those places.
 */
package app.album.matte.segment;

import com.prilanor.android.data.Cancelable;

public final class SegmentSubmitTask implements Runnable {

    public final SegmentPollCallback owner;
    public final Cancelable.Flow flow;
    public final String contentId;
    public final String imageUrl;
    public final int level;

    public SegmentSubmitTask(SegmentPollCallback owner, Cancelable.Flow flow, String contentId, String imageUrl, int level) {
        this.owner = owner;
        this.flow = flow;
        this.contentId = contentId;
        this.imageUrl = imageUrl;
        this.level = level;
    }

    @Override
    public final void run() {
        this.flow.compose(BodyMatter.segmentBody(this.owner.owner, this.contentId, this.imageUrl, this.level));
    }
}
