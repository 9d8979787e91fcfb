/*
 * Wraps LiveCheckPendingFragment's checkLightClick as the ClickCondition for its close click. The
 * listener is kept to reach the fragment, and the guard is kept so require hands checkLightClick
 * the same ClickGuard that contains this condition.
 */
package com.prilanor.android.module.live.create;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class LiveCheckPendingFragment_ViewBinding$CloseClickListener$LightClickCheck extends ClickCondition {
    public final LiveCheckPendingFragment_ViewBinding$CloseClickListener listener;
    public final ClickGuard guard;

    public LiveCheckPendingFragment_ViewBinding$CloseClickListener$LightClickCheck(LiveCheckPendingFragment_ViewBinding$CloseClickListener listener, String methodName, ClickGuard guard) {
        super(methodName);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.listener.fragment.checkLightClick(this.guard);
    }
}
