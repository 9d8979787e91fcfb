/*
 * Handles the response for server-chosen ad topics for one page: on success it stores them in the
 * loader as adTopics, resets insertCursor to 0 and lets placeAdTopics insert them into the page
 * relative to size, the count of topics already shown.
 */
package template.topic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.MTopic;

import java.util.List;

// 加载主题穿插广告后插入主题列表并回调
public class IntroTopicCallback extends HttpClientBase.ArrayCallback<MTopic> {
    public final TopicAdLoader loader;
    public final List<MTopic> topics;
    public final int size;
    public final TopicAdLoader.TopicAdsListener callback;

    public IntroTopicCallback(TopicAdLoader loader, List<MTopic> topics, int size, TopicAdLoader.TopicAdsListener callback) {
        this.loader = loader;
        this.topics = topics;
        this.size = size;
        this.callback = callback;
    }

    @Override
    public boolean onError(ClientError error) {
        // On failure the page is delivered unchanged and is still added to topicCount.
        this.callback.onTopicsLoaded(this.topics);
        this.loader.topicCount += this.topics.size();
        return true;
    }

    @Override
    public void onSuccess(@NonNull List<MTopic> source, @Nullable String extras) {
        this.loader.adTopics = source;
        this.loader.insertCursor = 0;
        this.loader.placeAdTopics(this.topics, this.size);
        this.callback.onTopicsLoaded(this.topics);
        // topicCount grows by the page size after placement, so inserted ads count too: 10 topics
        // plus 2 placed ad topics add 12.
        this.loader.topicCount += this.topics.size();
    }
}
