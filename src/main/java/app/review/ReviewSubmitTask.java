/*
 * Turns the outcome of an image upload into a review submission. onFinish logs every failure
 * message at error level and then reports networkError. onSuccess builds one review task from the
 * uploaded files, each contributing its upload key and a hash of the local file, together with the
 * source id and type given at construction. It posts that task to the reviews endpoint with a
 * ReviewSubmitCallback, composes the request's Cancelable into a new flow, and composes that flow
 * into the outer one, so later polling joins the same chain.
 */
package app.review;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.SelneLio.model.upload.FailureEntity;
import com.selvinor.SelneLio.model.upload.SuccessEntity;
import com.selvinor.SelneLio.module.detect.SourceReviewParams;

import app.upload.result.UploadResultCallback;
import app.hash.HashUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReviewSubmitTask extends UploadResultCallback {

    public final ReviewClient client;
    public final Cancelable.Flow flow;
    public final String sourceId;
    public final String sourceType;
    public final ValueCallback resultCallback;

    public ReviewSubmitTask(ReviewClient client, Cancelable.Flow flow, String sourceId, String sourceType, ValueCallback resultCallback) {
        this.client = client;
        this.flow = flow;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onFinish(@Nullable List<SuccessEntity> success, @NotNull List<FailureEntity> failure) {
        for (FailureEntity entity : failure) {
            client.logger.log(LoggerLevel.ERROR, entity.getErrMsg());
        }
        // Reported once after all failures are logged, and also when the failure list is empty.
        resultCallback.onComplete(ReviewService.ReviewResult2.networkError());
    }

    @Override
    public void onSuccess(@NotNull List<SuccessEntity> success) {
        // A new flow per submission lets the POST below and the polling composed later by
        // ReviewSubmitCallback share one Cancelable, which is then joined into the outer flow.
        Cancelable.Flow reviewFlow = new Cancelable.Flow();
        // 创建审核任务
        HashMap<String, Object> params = new HashMap<>();
        LinkedList<SourceReviewParams.ImageKey> imageKeys = new LinkedList<>();
        for (SuccessEntity entity : success) {
            String key = entity.getKey();
            // The hash is computed from the file at its local path and paired with the upload key
            // returned for that file.
            String hash = HashUtils.hashFile(entity.getFilePath(), false);
            imageKeys.add(new SourceReviewParams.ImageKey(key, hash));
        }
        SourceReviewParams reviewParams = new SourceReviewParams(imageKeys, sourceId, sourceType);
        ArrayList<SourceReviewParams> tasks = new ArrayList<>();
        // The request always holds exactly one review task, covering every uploaded image of this
        // source, under the key "tasks".
        tasks.add(reviewParams);
        params.put("tasks", tasks);
        // The success list is passed on as the entities, so a successful ReviewResult2 carries
        // these SuccessEntity objects.
        reviewFlow.compose(client.engine.postObject(client.generateAPIUrl("reviews"), params, new ReviewSubmitCallback(client, resultCallback, success, reviewFlow)));
        flow.compose(reviewFlow);
    }
}
