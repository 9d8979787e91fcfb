/*
 * Handles the response to creating review tasks. Ids of tasks that had not passed at submit time
 * are polled through ReviewClient.pollReviewResult with the response's delay, and that poll's
 * Cancelable is composed into the flow given at construction. If every task has already passed,
 * success is reported at once with the entities; request errors, and any exception while handling
 * the response, report networkError.
 */
package app.review;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.module.detect.ReviewResult;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ReviewSubmitCallback extends HttpClientBase.PojoCallback<ReviewResult> {

    public final ReviewClient client;
    public final ValueCallback resultCallback;
    public final List entities;
    public final Cancelable.Flow flow;

    public ReviewSubmitCallback(ReviewClient client, ValueCallback resultCallback, List entities, Cancelable.Flow flow) {
        this.client = client;
        this.resultCallback = resultCallback;
        this.entities = entities;
        this.flow = flow;
    }

    @Override
    public boolean onError(ClientError error) {
        resultCallback.onComplete(ReviewService.ReviewResult2.networkError());
        return true;
    }

    @Override
    public void onSuccess(@NonNull ReviewResult entity) {
        ReviewResult reviewResult = (ReviewResult) entity;
        try {
            LinkedList pollTaskIds = new LinkedList<>();
            int delay = reviewResult.getDelay();
            for (ReviewResult.TaskResult taskResult : reviewResult.getTasks()) {
                // Any task not yet passed is polled, including ones still processing; with A
                // passed and B processing, only B's id is polled.
                if (!taskResult.isPassed()) {
                    pollTaskIds.add(taskResult.getTaskId());
                }
            }
            // 提交时已全部通过审核，无需轮询
            if (pollTaskIds.isEmpty()) {
                resultCallback.onComplete(new ReviewService.ReviewResult2(true, "", entities));
                return;
            }
            // Composing the poll into flow ties it to the same flow that ReviewSubmitTask composed
            // the submit request into.
            flow.compose(ReviewClient.pollReviewResult(client, pollTaskIds, delay, entities, resultCallback));
        } catch (Exception e) {
            resultCallback.onComplete(ReviewService.ReviewResult2.networkError());
        }
    }

}
