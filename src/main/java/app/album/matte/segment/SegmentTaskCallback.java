/*
 * Upload listener for the segmentation image, and both of its handlers first call the superclass.
 * On success it passes the uploaded URL, not the local path, to the wrapped callback without
 * checking the flow. On error it posts ResultLoadFailTask (103) to the owner's handler, unless the
 * flow was cancelled.
 */
package app.album.matte.segment;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.ValueCallback;

import app.upload.UploadTask;

public class SegmentTaskCallback extends UploadTask {

  public final BodyMatter owner;

  public final ValueCallback callback;

  public final Cancelable.Flow flow;

  public SegmentTaskCallback(BodyMatter owner, ValueCallback callback, Cancelable.Flow flow) {
    this.owner = owner;
    this.callback = callback;
    this.flow = flow;
  }

  @Override
  public void onError2(String reason) {
    super.onError2(reason);
    if(!this.flow.isCancelled()) {
      this.owner.handler.post(new ResultLoadFailTask(this));
    }
  }

  @Override
  public void onSuccess2(String url, String path) {
    super.onSuccess2(url, path);
    this.callback.onComplete(url);
  }
}
