/*
 * HTTP client for the review endpoints, built for a view component under the "v2" API version. Its
 * static helper starts polling of reviews/result for a set of task ids, with a new
 * ReviewPollCallback reading each response and reporting the final outcome to the caller's
 * callback. The returned Cancelable lets the caller stop that polling.
 */
package app.review;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.httpcore.internal.ContentType;
import com.prilanor.android.httpcore.internal.HttpMethod;
import com.prilanor.android.module.http.base.LocalHttpClientBase;

import app.http.core.CacheConfig;
import app.http.core.HttpBody;
import app.http.core.HttpRequest;
import app.http.core.IntPair;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ReviewClient extends LocalHttpClientBase {

    public ReviewClient(@NonNull ViewComponent hostView) {
        super(hostView, "v2");
    }

    /**
     * 查询审核结果
     */
    public static Cancelable pollReviewResult(ReviewClient client, LinkedList taskIds, int delay, List entities, ValueCallback resultCallback) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("taskIds", taskIds);
        HttpRequest request = HttpRequest.createDefault(HttpMethod.POST, client.generateAPIUrl("reviews/result"));
        // Caching is disabled so every poll asks the server again instead of reusing an earlier
        // result.
        request.cacheStrategy = CacheConfig.ofStrategy(CacheStrategy.Disable);
        HttpBody body = request.body;
        body.contentType = ContentType.Json;
        // The params map becomes the JSON body, so the ids travel under the key taskIds.
        body.putObject(null, params);
        ReviewPollCallback callback = new ReviewPollCallback(client, resultCallback, entities);
        // The first poll config is the pair (1000, delay) from the submit response;
        // ReviewPollCallback.getConfig builds the same kind of pair from the delay in the latest
        // result.
        return client.engine.poll(new IntPair(1000, delay), request, callback);
    }

}
