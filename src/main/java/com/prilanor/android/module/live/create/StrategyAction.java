package com.prilanor.android.module.live.create;

import com.prilanor.android.module.entity.LiveVerifyStatusBean;

import i0.b.e;

public class StrategyAction extends e {
    public final StrategyClickListener listener;

    public StrategyAction(StrategyClickListener strategyClickListener, String methodName) {
        super(methodName);
        this.listener = strategyClickListener;
    }

    @Override
    public Object execute() {
        CreateVideoLiveFragment createVideoLiveFragment = this.listener.fragment;
        LiveVerifyStatusBean liveVerifyStatusBean = createVideoLiveFragment.liveVerifyStatus;
        String liveHelpUrl = null;
        if (liveVerifyStatusBean != null) {
            liveHelpUrl = liveVerifyStatusBean.getLiveHelpUrl();
        }
        // Nothing happens while the verify status is unloaded or the help URL is null or empty.
        // The click is dropped without any feedback.
        if (liveHelpUrl != null && liveHelpUrl.length() != 0) {
            createVideoLiveFragment.router.forwardUri(createVideoLiveFragment, liveHelpUrl);
        }
        return null;
    }
}
