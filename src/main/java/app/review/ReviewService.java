/*
 * Contract for reviewing local media and text: startReview checks paths and a remark and reports a
 * ReviewResult2, and isReviewed tells whether every given path has passed. ServiceHolder builds
 * one shared instance on first access, choosing NoopReviewManager when AppUtils.isConfigTrue() is
 * true and LocalReviewManager otherwise. ReviewResult2 carries a success flag, a message and
 * optional uploaded attachments, with factories for success, failure and network error.
 */
package app.review;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.ApplicationAPI;
import com.prilanor.android.module.common.R;
import com.selvinor.SelneLio.CoreApplication;
import com.selvinor.SelneLio.model.upload.SuccessEntity;

import java.util.List;

public interface ReviewService {

    final class ServiceHolder {
        /**
         * Class initialization runs once, on first access, so the chosen manager stays fixed for
         * the process.
         */
        public static final ReviewService instance;

        static {
            instance = (AppUtils.isConfigTrue() ? new NoopReviewManager() : new LocalReviewManager());
        }
    }

    /**
     * @param paths 单张或多张 图片或视频 本地路径
     * @param remark 文字
     */
    Cancelable startReview(@NonNull ViewComponent component, @NonNull List<String> paths, @Nullable String remark, String source, @NonNull ValueCallback<ReviewService.ReviewResult2> callback);

    /**
     * Answers for all paths together: true only when each of them has passed.
     */
    boolean isReviewed(@NonNull String... paths);

    final class ReviewResult2 {
        @AutoWired
        public static transient ApplicationAPI appApi = CoreApplication.getInstance();

        public boolean success;

        public String message;

        @Nullable
        public List<SuccessEntity> attachments;

        public ReviewResult2(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public ReviewResult2(boolean success, String message, @Nullable List<SuccessEntity> attachments) {
            this.success = success;
            this.message = message;
            this.attachments = attachments;
        }

        public static ReviewResult2 failure(String message) {
            return new ReviewResult2(false, message);
        }

        public static ReviewResult2 networkError() {
            // The message comes from the common network-error string resource, read through the
            // application from appApi.
            return failure(appApi.getApplication().getString(R.string.network_error_default));
        }

        public static ReviewResult2 successResult() {
            // Success always carries an empty message and no attachments.
            return new ReviewResult2(true, "");
        }
    }
}
