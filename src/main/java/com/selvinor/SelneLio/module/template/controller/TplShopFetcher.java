/*
 * Supplies ads for template shop lists: native ads inserted into topic lists and banner ads
 * appended to ad lists. Both paths fill from a pool when it has ads. When the pool cannot cover
 * the request and setupCallback is true, they park the list and callback in a listener and start a
 * load. When the load finishes, the listener refills with setupCallback false and hands the list
 * to the callback. The banner pool is static and shared by every instance. The loading flag stops
 * a second banner request from starting while one is outstanding.
 */
package com.selvinor.SelneLio.module.template.controller;

import androidx.annotation.NonNull;

import com.prilanor.android.ad.common.AdProvider;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.module.api.ADAPI;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.selvinor.SelneLio.core.base.BaseController;
import com.selvinor.SelneLio.model.MAd;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.config.MConfig;

import java.util.ArrayList;
import java.util.List;

import com.selvinor.SelneLio.ad.position.AdPositionHelper;
import lib.app.main.module.shop.page.TplShopBannerCallback;
import lib.base.core.advert.common.AdLoadListener;
import lib.base.core.advert.common.AdRequestListener;
import lib.base.core.advert.common.BannerAd;
import app.log2.Logger;
import lib.base.core.service.ad.AdController;
import lib.base.core.service.ad.AdManager;
import lib.base.core.service.http.TemplateHttpClient;
import lib.base.core.service.http.TopicHttpClient;
import lib.base.core.service.nativead.NativeAdItem;

/**
 * 模板商店数据抓取
 */
public final class TplShopFetcher extends BaseController {

    /**
     * BannerAdListener appends loaded banners here, and fillBannerAds takes them from the front.
     */
    public static final List<BannerAd> adPool = new ArrayList<>();

    public final Logger logger = new Logger(TplShopFetcher.class.getSimpleName());

    @AutoWired
    public transient ConfigAPI configApi = Componentization.get(ConfigAPI.class);
    @AutoWired
    public transient ADAPI adApi = Componentization.get(ADAPI.class);
    @AutoWired
    public transient AccountAPI accountApi = Componentization.get(AccountAPI.class);

    public AdManager adManager;
    public TopicHttpClient adLoader;
    public AdController adController;
    public TemplateHttpClient adHelper;

    public List<MAd> adList = new ArrayList<>();
    public int listOffset;
    public int loadCount;
    /**
     * Set by ensurePoolLoaded when it issues a banner load and cleared by the banner listener's
     * callbacks.
     */
    public boolean loading;
    public final BannerAdListener bannerListener = new BannerAdListener(adPool);
    public final TopicAdListener topicListener = new TopicAdListener();

    public interface TopicLoadCallback {
        void onTopicsLoaded(List<MTopic> list);

        void onError(String message);
    }

    public interface LoadCallback {

    }

    public final class TopicAdListener implements AdLoadListener<NativeAdItem> {
        public TopicLoadCallback callback;
        /**
         * Filled by checkAndLoadAds when the pool is short, and cleared after notifyTopicListener
         * delivers the list.
         */
        public List<MTopic> pendingTopics;
        public boolean fetchMore;

        @Override
        public void onTopicAdError(int errorCode, String errorMsg) {
            logger.error("on tplAd Error: code=" + errorCode + "  msg=" + errorMsg);
            notifyTopicListener(false);
        }

        @Override
        public void onTopicAdsLoaded(List<NativeAdItem> adsData) {
            logger.debug("ads size = " + adsData.size());
            notifyTopicListener(true);
        }

        /**
         * On failure the parked list is delivered unfilled. On success it is filled with
         * setupCallback false, and that call always returns true, so the list is always delivered.
         * Clearing both fields makes later callbacks do nothing until a new request is parked.
         */
        public final synchronized void notifyTopicListener(boolean loadSuccess) {
            if (pendingTopics != null && callback != null) {
                if (!loadSuccess || fillTopicAds(TplShopFetcher.this, fetchMore, false, pendingTopics, callback)) {
                    callback.onTopicsLoaded(pendingTopics);
                    callback = null;
                    pendingTopics = null;
                }
            }
        }
    }

    public final class BannerAdListener implements AdRequestListener<BannerAd> {

        /**
         * Holds the static adPool passed in by the field initializer, so loaded banners land in
         * the shared pool.
         */
        public List<BannerAd> bannerAds;

        public BannerAdListener(List<BannerAd> list) {
            bannerAds = list;
        }

        public LoadCallback callback;
        public List<MAd> pendingAds;

        @Override
        public void onBannerError(int errCode, @NonNull String errMsg) {

            logger.error("on BannerAd Error: code=" + errCode + "  error=" + errMsg);
            notifyBannerListener(false);
            // Since loading is still true while notify runs, a refill inside it issues no new
            // request. The flag is cleared only afterward.
            loading = false;
        }

        @Override
        public void onBannerMessage(String msg) {
        }

        @Override
        public void onBannerLoaded(@NonNull List<BannerAd> adsData) {
            bannerAds.addAll(adsData);
            notifyBannerListener(true);
            loading = false;
        }

        public final void notifyBannerListener(boolean loadSuccess) {
            synchronized (this) {
                if (pendingAds != null && callback != null) {
                    // With setupCallback false, fillBannerAds always returns true, so the parked
                    // list is delivered on every success or failure.
                    if (!loadSuccess || fillBannerAds(TplShopFetcher.this, false, pendingAds, callback)) {
                        // the registered callback is always the shop page's banner callback
                        ((TplShopBannerCallback) callback).onAdsLoaded(pendingAds);
                        loading = false;
                        callback = null;
                        pendingAds = null;
                    }
                }
            }
        }
    }

    /**
     * 够加载点
     */
    public final boolean checkAndLoadAds(boolean fetchMore, boolean setupCallback, List<MTopic> supplements, TopicLoadCallback callback) {

        // This is the number of native ads already available for the chosen list kind.
        int size = getAdPool(fetchMore).size();
        int need = 1;
        if (supplements != null && !supplements.isEmpty()) {
            // Need is the topic count divided by the ad interval, rounded up. For example, 25
            // topics at interval 10 gives 2 + 1 = 3. With no topics, need stays 1.
            need = supplements.size() / getAdInterval(fetchMore) + (supplements.size() % getAdInterval(fetchMore) > 0 ? 1 : 0);
        }

        logger.debug("adPoolSize: " + size);

        topicListener.fetchMore = fetchMore;

        // The pool is treated as short even when it holds exactly as many ads as needed.
        if (need >= size) {
            if (setupCallback) {
                topicListener.callback = callback;
                topicListener.pendingTopics = supplements;
            }
            // A large shortfall triggers a second load. For example, need 3 and size 1 gives 3 > 2
            // and 1 <= 1, so two loads are started.
            if (need > 2 && size <= need / 2) {
                adController.loadAds(fetchMore, topicListener);
                logger.debug("size--->" + size + " need load--->" + need);
            }
            adController.loadAds(fetchMore, topicListener);
            logger.debug("size--->" + size + " need load--->" + need);
            // Returns true only when no callback was parked and some ads exist, so the caller
            // inserts what is available now.
            return !setupCallback && size > 0;
        }
        if (size <= need / 2) {
            adController.loadAds(fetchMore, topicListener);
            logger.debug("size--->" + size + " need load--->" + need);
        }
        // The pool holds more ads than needed, so filling can go ahead.
        return true;
    }

    /**
     * @return size 是否大于0
     */
    public final boolean ensurePoolLoaded(boolean setupCallback, List<MAd> fill, LoadCallback callback) {

        // An empty pool parks the request when asked and starts a load only if none is
        // outstanding. It returns false so the caller knows nothing was taken.
        if (adPool.isEmpty()) {
            if (setupCallback) {
                bannerListener.callback = callback;
                bannerListener.pendingAds = fill;
            }
            if (!loading) {
                adProvider.load(3);
                loading = true;
            }
            return false;
        }
        return true;
    }

    /**
     * fetchMore selects topic_list_interval. Otherwise topic_tags_list_interval is used.
     */
    public final int getAdInterval(boolean fetchMore) {
        MConfig config = configApi.getConfig();
        return fetchMore ? config.priority_ad.topic_list_interval : config.priority_ad.topic_tags_list_interval;
    }


    /**
     * fillTopicAds removes ads from the list returned here as it inserts them.
     */
    public final List<NativeAdItem> getAdPool(boolean fetchMore) {
        return fetchMore ? adController.getTopicListAds() : adController.getTagListAds();
    }

    public static boolean fillTopicAds(TplShopFetcher self, boolean fetchMore, boolean setupCallback, List<MTopic> supplements, TopicLoadCallback callback) {
        if (self.checkAndLoadAds(fetchMore, setupCallback, supplements, callback)) {

            // The interval is passed as both of the first two arguments. The positions are
            // computed for the current list length from listOffset.
            List<Integer> pos = AdPositionHelper.getInsertPositions(self.getAdInterval(fetchMore), self.getAdInterval(fetchMore), self.listOffset, supplements.size());

            if (!DataKits.isEmpty(pos)) {
                // m counts the ads already inserted, so each later position shifts past them. For
                // example, positions [3, 7] insert at 3 and then at 8. The loop stops early once
                // the pool runs out.
                for (int i = 0, m = 0; i < pos.size() && self.getAdPool(fetchMore).size() != 0; i++, m++) {
                    int p = pos.get(i) + m;

                    MTopic topic = new MTopic();
                    topic.combineNativeAd = self.getAdPool(fetchMore).remove(0);
                    // Every inserted ad topic gets a fixed 540x960 size.
                    topic.width = 540;
                    topic.height = 960;
                    // Positions past the end of the list are appended instead.
                    if (p < supplements.size()) {
                        supplements.add(p, topic);
                    } else {
                        supplements.add(topic);
                    }
                }
            }
            return true;
        }
        // False means the request was parked and the listener will deliver the list. True means
        // the caller should use the list as it is.
        return !setupCallback;
    }

    /**
     * 加载广告
     *
     * @param callback 加载回调
     */
    public static boolean fillBannerAds(TplShopFetcher self, boolean setupCallback, List<MAd> supplements, LoadCallback callback) {
        // Takes one banner, then checks again without a callback so a load starts if that emptied
        // the pool.
        if (self.ensurePoolLoaded(setupCallback, supplements, callback)) {
            MAd ad = new MAd();
            // The first pooled banner is taken out of the pool, so each call adds the next banner.
            ad.ad = adPool.remove(0);
            supplements.add(ad);
            self.ensurePoolLoaded(false, null, null);
            return true;
        }
        // Same contract as fillTopicAds: false only when the request was parked.
        return !setupCallback;
    }

    /**
     * The field initializers have already fetched adApi, so it can be used here. The provider is
     * created with bannerListener so that banner results feed the static pool.
     */
    public TplShopFetcher(@NonNull ViewComponent parent) {
        super(parent, null);
        adLoader = new TopicHttpClient(parent);
        adHelper = new TemplateHttpClient(parent);
        adManager = adApi.getManager(parent);
        adProvider = adManager.createProvider(bannerListener);
        adController = adApi.getController(parent);
    }

    /**
     * Assigned once in the constructor. ensurePoolLoaded uses it to start banner loads.
     */
    public final AdProvider adProvider;
}
