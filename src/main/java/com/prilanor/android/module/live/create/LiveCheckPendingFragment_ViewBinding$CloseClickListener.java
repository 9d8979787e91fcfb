/*
 * Handles clicks on LiveCheckPendingFragment's close icon. Each click creates a ClickGuard from
 * the fragment, the view, the close Action and a one-element condition array. It runs onPreClick,
 * executes the guard, and may follow with onPostClick.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class LiveCheckPendingFragment_ViewBinding$CloseClickListener extends ClickListenerBase {
    public final LiveCheckPendingFragment fragment;

    /**
     * The binding argument is not kept; only the fragment is stored.
     */
    public LiveCheckPendingFragment_ViewBinding$CloseClickListener(LiveCheckPendingFragment_ViewBinding liveCheckPendingFragment_ViewBinding, LiveCheckPendingFragment liveCheckPendingFragment) {
        this.fragment = liveCheckPendingFragment;
    }

    @Override
    public void doClick(View v) {
        ClickCondition[] anns = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(this.fragment, v, "", new String[0], anns, new LiveCheckPendingFragment_ViewBinding$CloseClickListener$Action(this, "onClickClose"), false);
        // The condition takes the guard as an argument, so the guard receives the array empty and
        // its only slot is filled here, before onPreClick and execute.
        anns[0] = new LiveCheckPendingFragment_ViewBinding$CloseClickListener$LightClickCheck(this, "checkLightClick", guard);
        this.fragment.onPreClick(guard);
        // finish() can only be reached through this call. onPostClick follows only when
        // guard.execute(true) returns true.
        if (guard.execute(true)) {
            this.fragment.onPostClick(guard);
        }
    }
}
