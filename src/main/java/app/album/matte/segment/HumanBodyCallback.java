/*
 * Handles the reply of the human-body segmentation request, delivered as a HumanBodyModel. While
 * the flow is live, a "sync" reply leads straight to BodyMatter.cutImage on the chosen URL. An
 * asynchronous reply schedules SegmentPollTask after the reply's delay, and one with no task id
 * posts SegmentFailTask. Errors that are not cancellations post SegmentErrorTask on the owner's
 * handler.
 */
package app.album.matte.segment;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.common.helper.human_body.HumanBodyHttpClient;

import java.io.Serializable;

public class HumanBodyCallback extends HttpClientBase.PojoCallback {

  public final BodyMatter owner;

  public final Cancelable.Flow flow;

  public final String contentId;

  /**
   * Selects the URL: 1 picks imageUrl, 2 picks grayscaleUrl and also asks cutImage for grayscale,
   * and any other value gives an empty URL.
   */
  public final int type;

  public HumanBodyCallback(BodyMatter owner, Cancelable.Flow flow, int type, String contentId) {
    super(null, HumanBodyHttpClient.HumanBodyModel.class);
    this.owner = owner;
    this.flow = flow;
    this.type = type;
    this.contentId = contentId;
  }

  @Override
  public void onSuccess(@NonNull Serializable serializable) {
    HumanBodyHttpClient.HumanBodyModel humanBodyModel = (HumanBodyHttpClient.HumanBodyModel) serializable;
    // A cancelled flow drops the reply without any notification.
    if(!this.flow.isCancelled()) {
      int i = this.type;
      // For example, type 2 gives urlIndex 1 and so grayscaleUrl, while type 3 gives -1 and the
      // empty string.
      int urlIndex = i == 1 ? 0 : i == 2 ? 1 : -1;
      String url = urlIndex != 0 ? urlIndex != 1 ? "" : humanBodyModel.grayscaleUrl : humanBodyModel.imageUrl;
      // "sync" results are ready at once; otherwise the task is polled after the given delay
      if("sync".equals(humanBodyModel.mode)){
        this.flow.compose(BodyMatter.cutImage(this.owner, this.contentId, url, i == 2));
      } else if(TextUtils.isEmpty(humanBodyModel.taskId)) {
        this.owner.handler.post(new SegmentFailTask(this));
      } else {
        // The reply's delay is taken as milliseconds by postDelayed.
        this.owner.handler.postDelayed(new SegmentPollTask(this, this.flow, this.contentId, humanBodyModel, i), (long) humanBodyModel.delay);
      }
    }
  }

  @Override // com.prilanor.android.httpcommon.HttpClientBase.PojoCallback
  public boolean onError(ClientError error) {
    if(!error.isCancel()) {
      this.owner.handler.post(new SegmentErrorTask(this, error));
    }
    // The superclass result is returned for cancellations as well.
    return super.onError(error);
  }
}
