/*
 * Runs after the delay given by an asynchronous segmentation reply. It calls
 * BodyMatter.segmentBody with the reply's task id in the place where SegmentSubmitTask passes an
 * image URL, and composes the returned cancelable into the same flow. The type and the contentId
 * carried by HumanBodyCallback are passed on unchanged.
 */
package app.album.matte.segment;

import com.prilanor.android.data.Cancelable;
import com.selvinor.SelneLio.common.helper.human_body.HumanBodyHttpClient;

public final class SegmentPollTask implements Runnable {

    public final HumanBodyCallback callback;
    public final Cancelable.Flow flow;
    public final String contentId;
    public final HumanBodyHttpClient.HumanBodyModel model;
    public final int type;

    public SegmentPollTask(HumanBodyCallback callback, Cancelable.Flow flow, String contentId, HumanBodyHttpClient.HumanBodyModel model, int type) {
        this.callback = callback;
        this.flow = flow;
        this.contentId = contentId;
        this.model = model;
        this.type = type;
    }

    @Override
    public final void run() {
        HumanBodyCallback humanBodyCallback = this.callback;
        Cancelable.Flow flow = this.flow;
        String contentId = this.contentId;
        HumanBodyHttpClient.HumanBodyModel humanBodyModel = this.model;
        int i = this.type;
        BodyMatter bodyMatter = humanBodyCallback.owner;
        flow.compose(BodyMatter.segmentBody(bodyMatter, contentId, humanBodyModel.taskId, i));
    }
}
