/*
 * Handles one response to the segment-status request sent by BodyMatter.segmentBody. A processing
 * status schedules a SegmentSubmitTask after the delay the server returns. A completed status
 * passes the chosen result URL to BodyMatter.cutImage and composes that call into the same flow.
 * Any other status posts SegmentStartedNotifier.
 */
package app.album.matte.segment;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.common.helper.human_body.HumanBodyHttpClient;

import java.io.Serializable;

public class SegmentPollCallback extends HttpClientBase.PojoCallback {

    public final BodyMatter owner;

    public final int mode;

    public final Cancelable.Flow flow;

    public final String originalPath;

    public final String segmentId;

    public SegmentPollCallback(BodyMatter owner, int mode, Cancelable.Flow flow, String originalPath, String segmentId) {
        this.owner = owner;
        this.mode = mode;
        this.flow = flow;
        this.originalPath = originalPath;
        this.segmentId = segmentId;
    }

    @Override
    public boolean onError(ClientError error) {
        // No error notifier is posted once the flow has been cancelled.
        if (!flow.isCancelled())
            owner.handler.post(new SegmentQueuedNotifier(this));
        return super.onError(error);
    }

    @Override
    public void onSuccess(@NonNull Serializable data) {
        HumanBodyHttpClient.PollingModel pollingModel = (HumanBodyHttpClient.PollingModel) data;
        String cutImageUri = "";
        // Mode 1 takes the image URL and mode 2 the grayscale URL; any other mode leaves an empty
        // URI, so a completed job ends in SegmentCompleteNotifier without a download.
        if (mode == 1) {
            cutImageUri = pollingModel.imageUrl;
        } else if (mode == 2) {
            cutImageUri = pollingModel.grayscaleUrl;
        }
        if ("processing".equals(pollingModel.status)) {
            owner.handler.postDelayed(new SegmentSubmitTask(this, flow, originalPath, segmentId, mode), pollingModel.delay);
        } else if ("completed".equals(pollingModel.status)) {
            flow.compose(BodyMatter.cutImage(owner, originalPath, cutImageUri, mode == 2));
        } else {
            owner.handler.post(new SegmentStartedNotifier(this));
        }
    }
}
