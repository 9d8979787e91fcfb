/*
 * Runs as the strategy text's click action: it calls the fragment's openLiveHelp and returns null,
 * because there is no result to hand back.
 */
package com.prilanor.android.module.live.create;

import com.prilanor.android.module.entity.LiveVerifyStatusBean;

import binding.runtime.ClickAction;

public class StrategyAction extends ClickAction {
    public final StrategyClickListener listener;

    public StrategyAction(StrategyClickListener strategyClickListener, String methodName) {
        super(methodName);
        this.listener = strategyClickListener;
    }

    @Override
    public Object execute() {
        // Opens the live help page when the verification status has one.
        this.listener.fragment.openLiveHelp();
        return null;
    }
}
