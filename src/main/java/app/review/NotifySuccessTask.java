/*
 * Runnable that completes its callback with a new success ReviewResult2; NoopReviewManager posts
 * it on the main handler.
 */
package app.review;

import com.prilanor.android.data.ValueCallback;

public final class NotifySuccessTask implements Runnable {

    public final ValueCallback callback;

    @Override
    public final void run() {
    this.callback.onComplete(ReviewService.ReviewResult2.successResult());
}

    public NotifySuccessTask(ValueCallback callback) {
    super();
    this.callback = callback;
}

}
