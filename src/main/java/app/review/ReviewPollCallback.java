/*
 * Reads each review poll response as a ReviewResult and reports one ReviewResult2 when polling
 * finishes. onPolling returns false while any task is still processing and true once none is. At
 * the end, a missing response or a client error reports networkError, a cancelled request reports
 * nothing, all-passed tasks report success with the entities, and otherwise the first non-passed
 * task's reject message is reported as failure.
 */
package app.review;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.module.detect.ReviewResult;

import app.http.core.HttpResponse;
import app.http.core.IntPair;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ReviewPollCallback extends HttpClientBase.PojoCallback<ReviewResult> {

    public final ReviewClient client;
    public final ValueCallback resultCallback;
    public final List entities;

    public ReviewPollCallback(ReviewClient client, ValueCallback resultCallback, List entities) {
        this.client = client;
        this.resultCallback = resultCallback;
        this.entities = entities;
    }

    @Nullable
    @Override
    public IntPair getConfig() {
        // Returns null when the client has no engine; otherwise the delay is taken from the most
        // recent parsed result.
        return client.engine == null ? null : new IntPair(1000, ((ReviewResult) getEntity()).getDelay());
    }

    @Override
    public boolean onError(ClientError error) {
        resultCallback.onComplete(ReviewService.ReviewResult2.networkError());
        return true;
    }

    @Override
    public void onSuccess(@NonNull ReviewResult entity) {
        ReviewResult reviewResult = (ReviewResult) entity;
    }

    @Override
    public boolean onPolling(@NonNull HttpResponse res) {
        // The base handling runs first; the check below then reads the tasks through getEntity().
        super.onPolling(res);
        for (ReviewResult.TaskResult taskResult : ((ReviewResult) getEntity()).getTasks()) {
            // Stops at the first processing task: tasks [passed, processing] give false, while
            // [passed, rejected] give true.
            if (taskResult.isProcessing()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPostPollFinish(@Nullable HttpResponse res) {
        super.onPostPollFinish(res);
        // Checked before the canceled flag, so a cancelled request that also had a client error
        // still reports networkError.
        if (res == null || getClientError() != null) {
            resultCallback.onComplete(ReviewService.ReviewResult2.networkError());
            return;
        }
        // A cancelled request ends silently, without calling resultCallback.
        if (res.request.canceled) return;

        List<ReviewResult.TaskResult> tasks = ((ReviewResult) getEntity()).getTasks();
        LinkedList<ReviewResult.TaskResult> failedResults = new LinkedList<>();
        // Any task not marked passed counts as failed; with three tasks where the second and third
        // are rejected, the second one's message is reported.
        for (ReviewResult.TaskResult task : tasks) {
            if (!task.isPassed()) {
                failedResults.add(task);
            }
        }
        if (failedResults.isEmpty()) {
            // Success carries an empty message and the entities list given at construction.
            resultCallback.onComplete(new ReviewService.ReviewResult2(true, "", entities));
        } else {
            // 失败，返回第一条failed
            ReviewResult.TaskResult failedTask = failedResults.getFirst();
            String failedMessage = failedTask.getRejectMessage();
            resultCallback.onComplete(ReviewService.ReviewResult2.failure(failedMessage));
        }
    }

}
