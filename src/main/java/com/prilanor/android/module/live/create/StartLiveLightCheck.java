/*
 * Answers the start-live listener's only condition with the fragment's checkLightClick result for
 * the guard this condition was created with.
 */
package com.prilanor.android.module.live.create;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class StartLiveLightCheck extends ClickCondition {
    public final ClickGuard guard;
    public final StartLiveClickListener listener;

    public StartLiveLightCheck(StartLiveClickListener startLiveClickListener, String methodName, ClickGuard guard) {
        super(methodName);
        this.listener = startLiveClickListener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.listener.fragment.checkLightClick(this.guard);
    }
}
