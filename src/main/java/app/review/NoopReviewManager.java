/*
 * Review manager chosen when AppUtils.isConfigTrue() holds: it treats every path as reviewed and
 * reports success without checking anything.
 */
package app.review;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.ValueCallback;

import java.util.List;

public class NoopReviewManager extends ReviewManager {

    @Override
    public Cancelable startReview(@NonNull ViewComponent component, @NonNull List<String> paths, @Nullable String remark, String source, @NonNull ValueCallback<ReviewService.ReviewResult2> callback) {
        Cancelable.Flow flow = new Cancelable.Flow();
        // A zero-delay post delivers success on the main looper after startReview has returned its
        // flow, not during the call.
        mainHandler.postDelayed(new NotifySuccessTask(callback), 0);
        return flow;
    }

    @Override
    public boolean isReviewed(@NonNull String... paths) {
        // True for any input, including an empty array.
        return true;
    }

}
