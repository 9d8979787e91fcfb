/*
 * Answers the strategy listener's only condition by handing its guard to the fragment's
 * checkLightClick and returning that result as its requirement.
 */
package com.prilanor.android.module.live.create;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class StrategyLightCheck extends ClickCondition {
    public final ClickGuard guard;
    public final StrategyClickListener listener;

    public StrategyLightCheck(StrategyClickListener strategyClickListener, String methodName, ClickGuard guard) {
        super(methodName);
        this.listener = strategyClickListener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.listener.fragment.checkLightClick(this.guard);
    }
}
