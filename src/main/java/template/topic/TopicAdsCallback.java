/*
 * Response handler for one page of the main topic list. On refresh it resets topicCount and the
 * MatteCache flags and takes the server list whole; otherwise it drops topics already in the shown
 * list. It may add a hot-search card at index 1, inserts pool ads for non-VIP users, and then
 * places server ad topics: right away when adTopics is cached and this is not a refresh, or after
 * a new inner_topic_intro request whose IntroTopicCallback also delivers the page.
 */
package template.topic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.api.MatteCache;
import app.util.AppUtils;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.common.DeduplicationHelper;
import com.selvinor.SelneLio.model.MTopic;

import java.util.List;

public class TopicAdsCallback extends HttpClientBase.ArrayCallback<MTopic> {
    public final TopicAdLoader loader;
    public final boolean refresh;
    public final List<MTopic> topics;
    public final boolean allowEmpty;
    public final TopicAdLoader.TopicAdsListener callback;

    public TopicAdsCallback(TopicAdLoader loader, boolean refresh, List<MTopic> topics, boolean allowEmpty, TopicAdLoader.TopicAdsListener callback) {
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
            MatteCache.enabled = false;
            MatteCache.index = 0;
        }
        List<MTopic> list = this.refresh ? source : DeduplicationHelper.removeDuplicateTopics(this.topics, source);
        // 满足条件时在第二个位置插入一个搜索热词卡片
        if (this.loader.pageNumber > MatteCache.index + 1 && !MatteCache.enabled
                && list.size() > 1 && !MatteCache.paths.isEmpty()) {
            MTopic topic = new MTopic();
            topic.isSearchHot = true;
            list.add(1, topic);
            MatteCache.enabled = true;
        }
        if (!this.loader.account.isVip() && (!AppUtils.isConfigTrue() || this.loader.initializer.isAgreePrivacyDialog())) {
            // The result of insertAds is not used; the page is delivered below either way.
            TopicAdLoader.insertAds(this.loader, true, this.allowEmpty, list, this.callback);
        }
        if (this.loader.adTopics != null && !this.refresh) {
            this.loader.placeAdTopics(list, this.topics.size());
            this.callback.onTopicsLoaded(list);
            this.loader.topicCount += list.size();
            return;
        }
        // size is the length of the shown list passed in and serves as the offset for server ad
        // positions.
        int size = this.topics.size();
        HttpClientBase client = this.loader.topicService;
        IntroTopicCallback introCallback = new IntroTopicCallback(this.loader, list, size, this.callback);
        String url = client.generateAPIUrlWithoutPrefix("v2/ads/inner_topic_intro");
        client.engine.get(url, null, introCallback);
    }
}
