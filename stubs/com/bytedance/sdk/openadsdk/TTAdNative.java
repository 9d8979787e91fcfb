/* Stand-in for the Pangle (TTAd / openadsdk) ads SDK: every load answers no fill (code 20001). */
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
    int NO_FILL = 20001;
    String NO_FILL_MSG = "no ad fill";

    interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        default void onRewardVideoCached(TTRewardVideoAd ad) {
        }
    }

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /**
     * In this stub each load calls onError at once with no fill; Pangle's SDK requests ads over
     * the network.
     */
    default void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        listener.onError(NO_FILL, NO_FILL_MSG);
    }

    default void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        listener.onError(NO_FILL, NO_FILL_MSG);
    }

    default void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        listener.onError(NO_FILL, NO_FILL_MSG);
    }

    default void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onError(NO_FILL, NO_FILL_MSG);
    }
}
