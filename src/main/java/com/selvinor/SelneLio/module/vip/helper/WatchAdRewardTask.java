package com.selvinor.SelneLio.module.vip.helper;

import app.media.api.AdDisplay;
import app.vip.adreward.AdRewardWatchCallback;

import widget.click.MethodExecutor;

public class WatchAdRewardTask extends MethodExecutor {
    public final WatchAdClickListener listener;

    public WatchAdRewardTask(WatchAdClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    /**
     * The event is posted even when no ad display is available.
     */
    @Override
    public Object invoke() {
        final PostPaidAdRewardDialog postPaidAdRewardDialog = this.listener.dialog;
        postPaidAdRewardDialog.postEvent("video_theme_unlock", null);
        final AdRewardWatchCallback callback = new AdRewardWatchCallback(postPaidAdRewardDialog);
        // The ad display comes from the detail delegate's ad API for its page; with none, no ad is
        // requested and the click does nothing more.
        AdDisplay value = postPaidAdRewardDialog.detailDelegate.getAdApi().getController(postPaidAdRewardDialog.detailDelegate.getView());
        if (value != null) {
            value.requestAds(0, callback);
        }
        return null;
    }
}
