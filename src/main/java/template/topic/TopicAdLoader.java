/*
 * Keeps one shared loader whose fields carry ad state across topic pages. The page callbacks in
 * this package reset or grow topicCount, call insertAds to put pool ads into each page at the
 * configured interval, and for the main list place server ad topics through adTopics and
 * insertCursor. insertAds first asks prepareAds whether the pool covers the page; prepareAds
 * refreshes the pool through the single AdPoolListener, which can hold a page and its listener and
 * deliver them later through tryDeliver. loadBannerAds is a separate request that refills
 * bannerAds.
 */
package template.topic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.api.AdDisplay;
import app.http.banner.BannerHttpClient;
import app.http.banner.TopicClient;
import app.ad.AdInfo;
import ad.core.AdListCallback;
import app.log2.Logger;
import app.list.index.StepIndexer;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.ad.ADService;
import com.prilanor.android.module.api.ADAPI;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.InitializerAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;
import com.selvinor.SelneLio.AppInitializer;
import com.selvinor.SelneLio.model.MAd;
import com.selvinor.SelneLio.model.MBannerAd;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.config.MConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主题列表广告加载器（单例）。
 * 负责拉取 Banner 广告，检查广告池余量并触发补池，
 * 按 priority_ad 配置的间隔在主题列表中插入广告卡片，
 * 以及把后端返回的主题穿插广告插入主题列表指定位置。
 */
public final class TopicAdLoader {

    public static TopicAdLoader instance;

    /**
     * Only the first call's component is used to build the clients and the pool controller; later
     * calls return that instance whatever component they pass.
     */
    public static TopicAdLoader getInstance(@NonNull ViewComponent component) {
        if (instance == null) {
            instance = new TopicAdLoader(component);
        }
        return instance;
    }

    // 组件化自动注入
    @AutoWired public transient InitializerAPI initializer = AppInitializer.INSTANCE;
    @AutoWired public transient AccountAPI account = AccountService.INSTANCE;
    @AutoWired public transient ADAPI adApi = ADService.INSTANCE;
    @AutoWired public transient ConfigAPI configApi = ConfigService.INSTANCE;

    public BannerHttpClient httpClient;   // Banner 广告接口客户端
    public TopicClient topicService;      // 主题(话题)接口客户端
    public final Logger logger = Logger.ofClass(this);
    public final List<MAd> bannerAds = new ArrayList<>();          // 缓存的 Banner 广告列表
    /**
     * One listener serves every prepareAds call, so a newer waiting page replaces an older one
     * that has not been delivered yet.
     */
    public final AdPoolListener adListener = new AdPoolListener(); // 广告池加载监听器
    @Nullable
    public List<MTopic> adTopics;          // 后端返回的"主题穿插广告"列表（用于插入到主题列表）
    @Nullable
    public AdDisplay adPool;               // 广告池控制器（由 ADAPI 提供）

    /**
     * Reset to 0 by a refreshing page callback and grown by each delivered page's size, inserted
     * ads included; insertAds passes it to StepIndexer.
     */
    public int topicCount;                 // 主题列表已加载的数量（用于穿插广告的位置计算）
    /**
     * Index of the first adTopics entry not yet inserted; IntroTopicCallback sets it back to 0
     * when it replaces adTopics.
     */
    public int insertCursor = 0;           // placeAdTopics 在 adTopics 中的插入游标

    public int pageNumber;                 // 页码，用于判断是否插入搜索热词卡片

    public TopicAdLoader(@NonNull ViewComponent component) {
        this.httpClient  = new BannerHttpClient(component);
        this.topicService = new TopicClient(component);
        this.adPool = adApi.getController(component);
    }

    // ------------------------------------------------------------------
    // 广告池检查
    // ------------------------------------------------------------------

    /**
     * 检查广告池是否足够插入本页广告，不足时触发广告池加载。
     * allowEmpty=true 且广告不足时，登记回调等待广告池加载完成后再投递。
     *
     * @return 是否可以立即插入广告
     */
    public final boolean prepareAds(boolean isTopicList, boolean allowEmpty, List<MTopic> topics, TopicAdsListener callback) {
        // needAdSize below is the ceiling of topics over the interval: 10 topics at interval 3
        // give 3 + 1 = 4; a null or empty list counts as 1.
        int adPoolSize = getAdList(isTopicList).size();
        // 计算最多需要多少个广告（每 currentInterval 个主题插一个广告）
        int needAdSize = topics != null && !topics.isEmpty()
                ? topics.size() / getAdInterval(isTopicList) + (topics.size() % getAdInterval(isTopicList) > 0 ? 1 : 0)
                : 1;
        logger.log(LoggerLevel.DEBUG, "adPoolSize: " + adPoolSize);
        // The shared listener always takes this call's list kind, even when its callback and
        // pendingTopics were kept from an earlier call.
        adListener.isTopicList = isTopicList;

        if (needAdSize >= adPoolSize) {
            if (allowEmpty) {
                // Only a caller willing to wait registers its page; with allowEmpty false nothing
                // is kept for later delivery.
                adListener.callback = callback;
                adListener.pendingTopics = topics;
            }
            // 广告不够，且广告池余量 <= 需求的一半，提前刷新广告池
            if (needAdSize > 2 && adPoolSize <= needAdSize / 2) {
                if (adPool != null) {
                    adPool.refresh(isTopicList, adListener);
                    logger.log(LoggerLevel.DEBUG, "size--->" + adPoolSize + " need load--->" + needAdSize);
                }
            }
            // 再次触发广告池加载
            if (adPool != null) {
                adPool.refresh(isTopicList, adListener);
                logger.log(LoggerLevel.DEBUG, "size--->" + adPoolSize + " need load--->" + needAdSize);
            }
            // allowEmpty true always returns false here, which makes insertAds return false and
            // leaves delivery to the listener; allowEmpty false returns true only when at least
            // one ad is pooled.
            return !allowEmpty && adPoolSize > 0;
        }
        // 广告充足，但若余量 <= 需求一半，仍触发补池
        if (adPoolSize <= needAdSize / 2) {
            if (adPool != null) {
                adPool.refresh(isTopicList, adListener);
                logger.log(LoggerLevel.DEBUG, "size--->" + adPoolSize + " need load--->" + needAdSize);
            }
        }
        return true;
    }

    // ------------------------------------------------------------------
    // Banner 广告
    // ------------------------------------------------------------------

    /**
     * 按类型请求 Banner 广告，结果存入 bannerAds 缓存。
     *  - home_banner：所有用户
     *  - vip_intro  ：仅 VIP 用户
     */
    public void loadBannerAds(final String type, @NonNull final BannerAdsCallback callback) {
        HttpClientBase client = this.httpClient;
        HttpClientBase.PojoCallback<MBannerAd> bannerCallback = new HttpClientBase.PojoCallback<MBannerAd>() {
            @Override
            public boolean onError(ClientError error) {
                bannerAds.clear();
                callback.onError("");
                return super.onError(error);
            }

            @Override
            public void onSuccess(@NonNull MBannerAd pojo) {
                // Rebuilt on each success, home_banner entries first and vip_intro ones after; the
                // listener receives the bannerAds field itself, so the next load clears what it
                // holds.
                bannerAds.clear();
                if (pojo.home_banner != null && !pojo.home_banner.isEmpty()) {
                    bannerAds.addAll(pojo.home_banner);
                }
                if (account.isVip() && pojo.vip_intro != null && !pojo.vip_intro.isEmpty()) {
                    bannerAds.addAll(pojo.vip_intro);
                }
                callback.onBannersLoaded(bannerAds);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        String url = client.generateAPIUrl("ad/all");
        params.put("type", type);
        // type goes out as a query parameter; the response is parsed straight into MBannerAd.
        client.engine.get(url, params, bannerCallback);
    }

    // ------------------------------------------------------------------
    // 广告池访问辅助
    // ------------------------------------------------------------------

    /**
     * 从广告池取出可用的广告列表，广告池不存在时返回空列表。
     */
    @NonNull
    public final List<AdInfo> getAdList(boolean isTopicList) {
        if (adPool == null) return new ArrayList<>();
        // The topic list reads getCachedAds and the tag list getLoadedAds; insertAds removes ads
        // from whichever list this returns.
        return isTopicList ? adPool.getCachedAds() : adPool.getLoadedAds();
    }

    /**
     * 返回广告插入间隔（每隔多少个主题插入一个广告），最小为 1。
     * 从 MConfig.priority_ad 读取：
     *  - isTopicList=true  → topic_list_interval
     *  - isTopicList=false → topic_tags_list_interval
     */
    public final int getAdInterval(boolean isTopicList) {
        MConfig mConfig = configApi.getConfig();
        // The floor of 1 keeps prepareAds from dividing by zero: a configured 0 becomes 1, so 10
        // topics need 10 ads.
        return Math.max(1, isTopicList ? mConfig.priority_ad.topic_list_interval
                : mConfig.priority_ad.topic_tags_list_interval);
    }

    /**
     * Inserts server ad topics whose getAdPosition falls in this page, counting positions from 1
     * across the feed with currentSize topics shown before it; entries at or before currentSize
     * are skipped, and the first one past the page's end stops the scan.
     */
    public void placeAdTopics(List<MTopic> topics, int currentSize) {
        if (adTopics == null) return;
        for (int c = insertCursor; c < adTopics.size(); c++) {
            MTopic topic = adTopics.get(c);
            int position = topic.getAdPosition();
            if (position <= currentSize) {
                logger.log(LoggerLevel.ERROR, "insert ad failure, position=" + position + "currentCount=" + currentSize);
                continue;
            }
            if (position > currentSize + topics.size()) {
                return;
            }
            logger.log(LoggerLevel.ERROR, "insert ad success, position=" + position + ", name=" + topic.name + ", imageUrl=" + topic.imageUrl);
            // Example: currentSize 20, a page of 10 and position 25 give index 4; each insert
            // lengthens topics, so the upper bound grows by one.
            topics.add(position - currentSize - 1, topic);
            // The cursor moves only on an insert, to just past the inserted entry, so skipped
            // entries before it are not revisited.
            insertCursor = c + 1;
        }
    }

    /**
     * 广告池加载监听器（isTopicList/callback/pendingTopics 在调用处动态更新）。
     *  - onListLoaded  → tryDeliver(true)  → 广告就绪，插入广告后回调
     *  - onLoadFailed  → tryDeliver(false) → 加载失败，仍回调（无广告列表）
     */
    public final class AdPoolListener implements AdListCallback<AdInfo> {

        /**
         * Set by prepareAds only when the caller allows waiting; tryDeliver clears it and
         * pendingTopics after delivering.
         */
        public TopicAdsListener callback;
        public List<MTopic> pendingTopics;
        public boolean isTopicList;

        @Override
        public void onListLoaded(@NonNull List<AdInfo> targetList) {
            logger.log(LoggerLevel.DEBUG, "ads size = " + targetList.size());
            tryDeliver(true);
        }

        @Override
        public void onLoadFailed(int code, String detail) {
            logger.log(LoggerLevel.ERROR, "on tplAd Error: code=" + code + "  msg=" + detail);
            tryDeliver(false);
        }

        /**
         * pendingTopics 和 callback 都非空时才投递，投递后清空，避免重复回调。
         */
        public final synchronized void tryDeliver(boolean success) {
            // The method is synchronized on the listener, and clearing both fields after delivery
            // means a second pool event finds nothing to deliver.
            if (pendingTopics == null || callback == null) {
                return;
            }
            // insertAds gets allowEmpty false here, and with that every path of insertAds returns
            // true, so the page is delivered; pendingTopics is the caller's own list object, so
            // the ads go into it.
            if (success && !insertAds(TopicAdLoader.this, isTopicList, false, pendingTopics, callback)) {
                return;
            }
            callback.onTopicsLoaded(pendingTopics);
            callback = null;
            pendingTopics = null;
        }
    }

    /**
     * 按配置间隔在主题列表中插入广告卡片主题（combineNativeAd 非空即为广告项）。
     * 未同意隐私协议时不插入并返回 true；广告池不足以立即插入时返回 !allowEmpty。
     */
    public static boolean insertAds(TopicAdLoader loader, boolean isTopicList,
                                    boolean allowEmpty, List<MTopic> topics, TopicAdsListener callback) {
        if (!loader.initializer.isAgreePrivacyDialog()) return true;
        if (!loader.prepareAds(isTopicList, allowEmpty, topics, callback)) return !allowEmpty;

        // StepIndexer receives the interval as both step arguments, plus topicCount and the page
        // size, and its result is used as the ad positions in the page.
        List<Integer> indexes = StepIndexer.stepIndexes(loader.getAdInterval(isTopicList), loader.getAdInterval(isTopicList),
                loader.topicCount, topics.size());
        if (DataKits.isEmpty(indexes)) return true;

        // offset counts ads already inserted, because each one shifts later positions by one:
        // indexes 3 and 6 in a 7-item page put ads at 3 and then 7.
        int offset = 0;
        // The loop also stops once the pool list is empty, so a short pool fills only the earliest
        // indexes.
        for (int index = 0; index < indexes.size() && loader.getAdList(isTopicList).size() != 0; index++) {
            int nextPosition = indexes.get(index);
            MTopic adTopic = new MTopic();
            adTopic.combineNativeAd = loader.getAdList(isTopicList).remove(0);
            adTopic.width = 540;  // 固定宽度（用于广告 item 布局）
            adTopic.height = 960; // 固定高度
            // Positions at or past the end append instead, since List.add throws for an index
            // beyond the size.
            if (nextPosition + offset >= topics.size()) {
                topics.add(adTopic);
            } else {
                topics.add(nextPosition + offset, adTopic);
            }
            offset += 1;
        }
        return true;
    }

    // ------------------------------------------------------------------
    // 回调接口
    // ------------------------------------------------------------------

    public interface TopicAdsListener {
        void onTopicsLoaded(List<MTopic> topics);

        void onError(String error);
    }

    public interface BannerAdsCallback {
        void onBannersLoaded(List<MAd> banners);

        void onError(String error);
    }
}
