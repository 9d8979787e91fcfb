/*
 * Response handler for one page of a tag topic list, sharing the loader's state with the main-list
 * callback. A refresh resets only topicCount; pool ads use the tag-list interval (isTopicList
 * false) and are added only when AppUtils.isConfigTrue is false and the user is not VIP; no server
 * ad topics or hot-search card are involved.
 */
package template.topic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.common.DeduplicationHelper;
import com.selvinor.SelneLio.model.MTopic;

import app.util.AppUtils;

import java.util.List;

// 标签主题列表回调：重置计数、去重、插入广告后回调
public class TopicRefreshCallback extends HttpClientBase.ArrayCallback<MTopic> {
    public final TopicAdLoader loader;
    public final boolean refresh;
    public final List<MTopic> topics;
    public final boolean allowEmpty;
    public final TopicAdLoader.TopicAdsListener callback;

    public TopicRefreshCallback(TopicAdLoader loader, boolean refresh, List<MTopic> topics, boolean allowEmpty, TopicAdLoader.TopicAdsListener callback) {
        this.loader = loader;
        this.refresh = refresh;
        this.topics = topics;
        this.allowEmpty = allowEmpty;
        this.callback = callback;
    }

    @Override
    public boolean onError(ClientError error) {
        this.callback.onError("");
        return super.onError(error);
    }

    @Override
    public void onSuccess(@NonNull List<MTopic> source, @Nullable String extras) {
        if (this.refresh) {
            this.loader.topicCount = 0;
        }
        List<MTopic> list = this.refresh ? source : DeduplicationHelper.removeDuplicateTopics(this.topics, source);
        if (!AppUtils.isConfigTrue() && !this.loader.account.isVip()) {
            TopicAdLoader.insertAds(this.loader, false, this.allowEmpty, list, this.callback);
        }
        // Delivery happens even when insertAds is waiting on the pool; topicCount then grows by
        // the final list size, inserted ads included.
        this.callback.onTopicsLoaded(list);
        this.loader.topicCount += list.size();
    }
}
