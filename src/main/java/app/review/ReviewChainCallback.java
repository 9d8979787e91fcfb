/*
 * Last step after an upload: casts the value to ReviewResult2, marks the original paths reviewed
 * on success, then posts the result to the caller's callback on the main handler. Failures are not
 * recorded, so the same paths are checked again on the next request.
 */
package app.review;

import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;
import java.util.List;

public final class ReviewChainCallback implements ValueCallback, Serializable {

    public final LocalReviewManager task;

    public final List paths;

    public final ValueCallback callback;

    @Override
    public final void onComplete(Object value) {
    LocalReviewManager manager = this.task;
    List paths = this.paths;
    ValueCallback callback = this.callback;
    ReviewService.ReviewResult2 result = (ReviewService.ReviewResult2)value;
    if (result.success) {
        // These are the paths passed to startReview, not the frame or snapshot files, so a video
        // path is marked as a whole.
        manager.markReviewed(paths, true);
    }

    Runnable notify = () -> callback.onComplete(result);
    manager.mainHandler.postDelayed(notify, 0L);
}

    public ReviewChainCallback(LocalReviewManager
    
     task, List paths, ValueCallback callback) {
    super();
    this.task = task;
    this.paths = paths;
    this.callback = callback;
}
}
